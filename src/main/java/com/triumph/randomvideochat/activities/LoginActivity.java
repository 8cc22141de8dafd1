/*
 * Stand-in for the door to the chat's sign-in: the sign-in service is not rebuilt here,
 * so this screen only shows its label in the action bar.
 */
package com.triumph.randomvideochat.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    /**
     * Adds no flags or extras; from a non-Activity context Android requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
