/*
 * Shows an info screen with a toolbar, a version number and a version date, and on any menu item
 * or the back key returns to MainActivity by starting it and finishing this screen.
 */
package com.syneBex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.syneBex.R;
import com.syneBex.Tools.Constantes;

public class InfoActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView texte = (TextView)  findViewById(R.id.numeroversion);
        // String.valueOf turns the integer literal into text, because setText with a bare int
        // would be read as a string resource id.
        texte.setText(String.valueOf(39));

        texte = (TextView)  findViewById(R.id.dateVersion);
        texte.setText(Constantes.DATE_VERSION);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        Intent i = new Intent(InfoActivity.this, MainActivity.class);
        startActivity(i);
        finish();
        return true;

    }

    public void onBackPressed() {

        Intent i = new Intent(getBaseContext(), MainActivity.class);
        startActivity(i);
        finish();

    }
}
