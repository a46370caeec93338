/*
 * Hosts the section fragments in the activity's content view, starting from the home section and
 * using the fragment back stack to move between sections.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.os.Bundle;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;

/**
 * The launcher: shows the home section that the settings name. A tapped target's section replaces
 * it, and Back returns.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the shown fragment itself, so adding one
        // here again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, SimpleNavbarFragment.newInstance(Settings.getGbsettingsRootHomesection()))
                    .commit();
        }
    }

    /** Back returns to the section before, then leaves. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
