/*
 * Base screen that inflates the shared main layout in onCreate and leaves opening a store page for
 * a given package name to each subclass.
 */
package lib.ads.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so that the subclasses find their views right after super.onCreate.
        setContentView(R.layout.activity_main);
    }

    abstract public void openStorePage(String packageName);
}
