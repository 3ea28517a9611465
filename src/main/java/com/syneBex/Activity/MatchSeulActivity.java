/*
 * Screen for showing matches on their own. It raises the shared ItemSingleton flag IsMatchSeul in
 * onCreate and clears it in onDestroy, so the flag is true while the activity exists. It loads the
 * activity_match_seul layout and enables the up arrow in the action bar. An exception during that
 * setup is logged rather than ending the screen.
 */
package com.syneBex.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import com.syneBex.Interface.InterfaceMatchCallback;
import com.syneBex.Listener.ListviewMatchAdapter;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;

import java.util.ArrayList;
import java.util.List;

public class MatchSeulActivity extends AppCompatActivity {

    public ListviewMatchAdapter AdaptaterMatch;
    ListView m_listview;
    Dialog m_dialog;
    ProgressDialog m_dialogLoading;
    public List<ItemMatch> m_itemMatch;
    public List<ItemMatch> m_itemMatchSansTitre;


    ImageView m_ImageClosed;
    SwipeRefreshLayout m_SwipeRefreshLayout;
    public List<ItemMatch> m_itemMatchOriginal;
    InterfaceMatchCallback m_callbackMatch = null;
    String m_SportChoisi = "all";

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_match_seul);
        m_itemMatch = new ArrayList<ItemMatch>();
        m_itemMatchSansTitre = new ArrayList<ItemMatch>();

        // Set before the try block, so the flag is raised even when the setup inside fails.
        ItemSingleton.getInstance().IsMatchSeul = true;

        try
        {
            super.onCreate(savedInstanceState);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        }

        catch (Exception e)
        {

            // Logs under the tag ERROR at debug level, and hides the loading dialog only if one
            // exists.
            Log.println(Log.DEBUG, "ERROR", e.getMessage());
            if (m_dialogLoading != null) {
                m_dialogLoading.hide();
            }
        }

    }

    @Override
    protected void onStop() {

        super.onStop();
        getDelegate().onStop();
    }


    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the flag drops back to false whenever the activity is
        // destroyed.
        ItemSingleton.getInstance().IsMatchSeul = false;
        super.onDestroy();
    }
}
