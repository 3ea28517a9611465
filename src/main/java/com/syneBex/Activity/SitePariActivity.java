/*
 * Lists seven betting sites in a ListView. When one is tapped, it sends a POST to that site's
 * address through the Volley queue from ItemSingleton and opens the same address in a browser.
 * onCreate fills m_listesitePari, inflates the layout and sets up the toolbar, then binds the
 * adapter and the click handler to that one list, so list positions map straight to sites. The up
 * arrow, any menu item and the back key all lead back to MainActivity and close this screen.
 */
package com.syneBex.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syneBex.Listener.ListviewSitePariAdapter;
import com.syneBex.Objet.ItemSitePari;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;

import java.util.ArrayList;
import java.util.List;

public class SitePariActivity extends AppCompatActivity {


    /**
     * Backs both the adapter and the click handler: position n in the ListView is element n here.
     */
    List<ItemSitePari> m_listesitePari;
    ListView m_listView;
    public ListviewSitePariAdapter m_adpataterSitePari;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(m_listesitePari == null) {

            m_listesitePari = new ArrayList<ItemSitePari>();
        }

        // Filled before the adapter is built, so the adapter is created over a complete list.
        CreationListeSite();

        setContentView(R.layout.activity_site_pari);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        m_listView = (ListView)findViewById(R.id.listeSitePari);

        // Comes after setSupportActionBar, so the up arrow belongs to the toolbar just installed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        if(m_adpataterSitePari == null)
        {
            m_adpataterSitePari = new ListviewSitePariAdapter(this, m_listesitePari);


        }
        m_listView.setAdapter(m_adpataterSitePari);

        CLickSitePari();

    }

    private void CLickSitePari() {
        m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)  {
                // The tapped position indexes m_listesitePari directly. This holds because the
                // adapter was built over this same list.
                String url = m_listesitePari.get(position).GetSite();
                // The request is fire-and-forget: the browser opens right away without waiting for
                // a reply.
                EnvoieRequete(url);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });


    }


    private void EnvoieRequete(String Requete)
    {

        RequestQueue queue = ItemSingleton.getInstance().GetQueue(this);

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Requete,
                new Response.Listener<String>() {

                    public void onResponse(String response) {

                        // The reply is only logged, and nothing on screen depends on it.
                        Log.d("Response", response);
                    }
                }, new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError error)
            {
                // A failure logs an empty message and is otherwise ignored.
                Log.d("Error.Response", "" );
            }
        });
        queue.add(stringRequest);
    }


    private void CreationListeSite()
    {

        // Each entry gets an image name, a URL and an id. The ids run 0 to 6, but entries are
        // added in a different order, so the display order follows insertion, not id.
        ItemSitePari Bwin = new ItemSitePari();
        Bwin.SetnomImage("bwin_site");
        Bwin.Setsite("https://www.bwin.com");
        Bwin.Setid("2");
        m_listesitePari.add(Bwin);

        ItemSitePari Netbet = new ItemSitePari();
        Netbet.SetnomImage("netbet_site");
        Netbet.Setsite("https://www.netbet.fr/");
        Netbet.Setid("5");
        m_listesitePari.add(Netbet);

        ItemSitePari Pmu = new ItemSitePari();
        Pmu.SetnomImage("pmu_site");
        Pmu.Setsite("https://www.pmu.fr/");
        Pmu.Setid("4");
        m_listesitePari.add(Pmu);

        ItemSitePari Unibet = new ItemSitePari();
        Unibet.SetnomImage("unibet_site");
        Unibet.Setsite("https://www.unibet.com/");
        Unibet.Setid("1");
        m_listesitePari.add(Unibet);

        ItemSitePari Winamax = new ItemSitePari();
        Winamax.SetnomImage("winamax_site");
        Winamax.Setsite("https://www.winamax.fr/");
        Winamax.Setid("3");
        m_listesitePari.add(Winamax);

        ItemSitePari Zebet = new ItemSitePari();
        Zebet.SetnomImage("zebet_site");
        Zebet.Setsite("https://www.zebet.fr/");
        Zebet.Setid("6");
        m_listesitePari.add(Zebet);

        ItemSitePari Betclic = new ItemSitePari();
        Betclic.SetnomImage("betclic_site");
        Betclic.Setsite("https://www.betclic.com/");
        Betclic.Setid("0");
        m_listesitePari.add(Betclic);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item )
    {
        // Handles every menu item, not only the up arrow, by returning to MainActivity. Returning
        // true marks the event as consumed.
        Intent i = new Intent(SitePariActivity.this, MainActivity.class);
        startActivity(i);
        finish();
        return true;

    }

    @Override
    public void onBackPressed() {


        // super.onBackPressed is not called, so back always starts MainActivity instead of only
        // closing this screen.
        Intent i = new Intent(getBaseContext(), MainActivity.class);
        startActivity(i);
        finish();
    }

}
