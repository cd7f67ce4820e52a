/*
 * Subclasses return a layout resource id, and onCreate inflates it before ButterKnife binds the
 * fields, which must come after setContentView so that the views exist.
 */
package pc.cooling.coolingmaster.phonecooler.uis;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the subclass's layout as the content view and binds its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }
}
