package com.dortavo.manflowyoga;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities that share no other parent.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
