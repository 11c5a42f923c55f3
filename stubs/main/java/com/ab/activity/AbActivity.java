// Stand-in for the AndBase library's AbActivity: an Activity whose onCreate sets the
// protected LayoutInflater mInflater that subclasses use.
package com.ab.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

public class AbActivity extends Activity {

    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
    }
}
