/*
 * Shows the match held in ItemSingleton as a tabbed ViewPager whose optional tabs depend on a
 * server answer. onCreate sets the toolbar title, queues the GetTab request, registers itself as
 * ContextSingletonTab and puts a single Detail page at index 0. When the answer arrives, MajTab
 * inserts the enabled pages after Detail, attaches the TabLayout and sets each tab's icon.
 * Fragments can later call DelFragment through InterfaceTab to drop a page by title. The adapter
 * keeps a fragment list and a title list in parallel, and every change touches both at the same
 * index.
 */
package com.syneBex.Tab;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syneBex.Interface.InterfaceTab;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.Objet.ItemTab;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Fenetre regroupant les informations sur le match */
public class DetailTabActivity extends AppCompatActivity implements InterfaceTab
{
    /**
     * Built in onCreate after GetTab has queued its request; MajTab and DelFragment add or remove
     * pages through it.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Attached to the pager only in MajTab, so until the GetTab answer arrives the pager has no
     * tab bar.
     */
    TabLayout m_tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Any exception during setup, such as a missing match in ItemSingleton, clears
        // IsCliqueDetail and leaves the activity.
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_detail_tab);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Recuperation des données pour savoir quel fagment doit etre affiche
            GetTab();
            // GetTab only queues the request. Volley delivers its answer to MajTab on the main
            // thread after onCreate returns, by which time the adapter and tab bar used there
            // exist.
            ItemMatch item = ItemSingleton.getInstance().GetItemMatch();
            getSupportActionBar().setTitle(item.Getn1() + " vs " + item.Getn2());

            // Create the adapter that will return a fragment for each section
            // of the activity.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

            // Initialisation du callback
            ItemSingleton.getInstance().ContextSingletonTab = this;
            // ContextSingletonTab now points at this activity, and fragments cast it to
            // InterfaceTab to call DelFragment.
            ItemSingleton.getInstance().MajCallBackTab();

            // Set up the ViewPager with the sections adapter.
            mViewPager = (ViewPager) findViewById(R.id.container);
            m_tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Puts the Detail page at index 0, the slot that MajTab's insertions start after.
            setupViewPager(mViewPager);
        }
        catch(Exception ex)
        {
            String message = ex.getMessage();
            // Cleared before leaving, as onOptionsItemSelected does.
            ItemSingleton.getInstance().IsCliqueDetail = false;
            onBackPressed();
            finish();
        }
    }

    private void setupViewPager(ViewPager mViewPager)
    {
        mSectionsPagerAdapter.addFragment(new DetailFragment(),"Detail",0);
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    /** Adapter fournissant les fragments des onglets. */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Parallel lists: entry i of each describes the same page.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }


        /**
         * FragmentPagerAdapter calls this only when no fragment is attached under
         * getItemId(position), so the stored instance is handed out rather than a new one.
         */
        @Override
        public Fragment getItem(int position)
        {
            // getItem is called to instantiate the fragment for the given page.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            // The count follows the list, so the pager sees inserts or removals only after
            // notifyDataSetChanged.
            return mFragmentList.size();
        }

        /**
         * Inserts at pos and shifts later pages right, so pos must lie between 0 and the current
         * size. For example, with [Detail], addFragment(x, "Stats", 1) gives [Detail, Stats].
         */
        public void addFragment(Fragment fragment, String title, int pos)
        {
            mFragmentList.add(pos,fragment);
            mFragmentTitleList.add(pos,title);
        }

        /**
         * Removes only the first page whose title matches; an unknown title leaves both lists
         * unchanged.
         */
        public void removeFragment(String title)
        {
            for(int i =0; i < mFragmentList.size();i++)
            {
                if(title.equals(mFragmentTitleList.get(i)))
                {
                    mFragmentList.remove(i);
                    mFragmentTitleList.remove(i);
                    break;
                }
            }

        }

        /** A removed fragment's page goes; the others move to their new index. */
        @Override
        public int getItemPosition(Object object)
        {
            int position = mFragmentList.indexOf(object);
            return position < 0 ? POSITION_NONE : position;
        }

        /** Ids follow the fragment, not its index, so a page that moves keeps its own fragment. */
        @Override
        public long getItemId(int position)
        {
            return System.identityHashCode(mFragmentList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // TabLayout reads these titles when it builds its tabs from the pager.
            return mFragmentTitleList.get(position);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // No menu is inflated, but the up arrow enabled in onCreate still reaches
        // onOptionsItemSelected.
        return true;
    }

    /**
     * Any selected item, not only the up arrow, clears IsCliqueDetail and closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Retour à la page principale
        ItemSingleton.getInstance().IsCliqueDetail = false;
        onBackPressed();
        finish();
        return true;
    }

    /** Récuperer le tableau des onglets */
    public void GetTab()
    {
        ItemMatch item = ItemSingleton.getInstance().GetItemMatch();

        // The path is built from the match id and the league id, and the request is a POST with no
        // body.
        String url = "http://api.sports.example/SyneBex/GetTab/" + item.Getid() + "/" + item.GetIdLigue();

        try
        {
            RequestQueue queue = ItemSingleton.getInstance().GetQueue(this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    null,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            Gson gson = new GsonBuilder().create();
                            // Typage en json
                            ItemTab item = gson.fromJson(response.toString(), ItemTab.class);
                            // Gson fills ItemTab from the JSON object, and MajTab then inserts the
                            // pages it enables.
                            MajTab(item);
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // The error is read and dropped, so the pager keeps only the Detail page and
                    // the tab bar stays unattached.
                    String test = error.getMessage();
                }
            }
            );

            queue.add(jsObjRequest);
        }
        catch(Exception ex)
        {
            String test = ex.getMessage();
        }
    }

    /** Mettre à jour l'affichage des fragments */
    private void MajTab(ItemTab item)
    {
        if(item == null)
            return;

        try
        {
            // Index 0 belongs to Detail, so optional pages start at 1; each accepted flag inserts
            // at nbrFragment, records that index and increments it. Example: Buteur "0", Compo
            // "1", Classement "1", Face "1" gives Player 1, Table 2, Evo 3, H2H 4, and nbrFragment
            // ends at 5.
            int nbrFragment = 1;
            // Each pos variable is read only under the same flag test that set it, so its default
            // of 0 never reaches getTabAt.
            int posButeur = 0;
            int posCompo = 0;
            int posTableau = 0;
            int posEvoTableau = 0;
            int posFace = 0;

            // Any value other than "1", null included, hides the tab.
            if("1".equals(item.GetButeur()))
            {
                mSectionsPagerAdapter.addFragment(new ButeurFragment(), "Stats", nbrFragment);
                posButeur = nbrFragment;
                nbrFragment++;
            }

            if("1".equals(item.GetCompo()))
            {
                mSectionsPagerAdapter.addFragment(new CompoFragment(), "Player", nbrFragment);
                posCompo = nbrFragment;
                nbrFragment++;
            }

            if("1".equals(item.GetClassement()))
            {
                // Classement adds two adjacent pages, Table and Evo.
                mSectionsPagerAdapter.addFragment(new ClassementFragment(), "Table", nbrFragment);
                posTableau =  nbrFragment;
                nbrFragment++;

                mSectionsPagerAdapter.addFragment(new EvoFragment(), "Evo", nbrFragment);
                posEvoTableau = nbrFragment;
                nbrFragment++;
            }

            if("1".equals(item.GetFace()))
            {
                mSectionsPagerAdapter.addFragment(new H2HFragment(), "H2H", nbrFragment);
                posFace = nbrFragment;
                nbrFragment++;
            }

            // Pages are inserted before the tab bar is attached. setupWithViewPager then creates
            // one tab per page from its title, and only after that can icons be set on those tabs.
            mSectionsPagerAdapter.notifyDataSetChanged();
            m_tabLayout.setupWithViewPager(mViewPager);
            m_tabLayout.getTabAt(0).setIcon(R.drawable.detail);

            if("1".equals(item.GetButeur()))
                m_tabLayout.getTabAt(posButeur).setIcon(R.drawable.buteur);

            if("1".equals(item.GetCompo()))
                m_tabLayout.getTabAt(posCompo).setIcon(R.drawable.maillot);

            if("1".equals(item.GetClassement()))
            {
                m_tabLayout.getTabAt(posTableau).setIcon(R.drawable.rank);
                m_tabLayout.getTabAt(posEvoTableau).setIcon(R.drawable.plot);
            }

            if("1".equals(item.GetFace()))
                m_tabLayout.getTabAt(posFace).setIcon(R.drawable.vs3);

            // nbrFragment now equals the page count, which exceeds the distance between any two
            // pages, so every page that has been created stays alive while swiping.
            mViewPager.setOffscreenPageLimit(nbrFragment);
        }
        catch(Exception ex)
        {
            String test = ex.getMessage();
        }
    }

    /**
     * Takes the named tab out of the pager and the tab bar; the tab bar is rebuilt from the adapter, so the
     * icons of the tabs that stay are put back.
     */
    @Override
    public void DelFragment(String title)
    {
        // Icons of the tabs that stay are saved in order first, because notifyDataSetChanged makes
        // the attached TabLayout recreate its tabs from the titles alone.
        List<Drawable> icones = new ArrayList<>();
        for (int i = 0; i < m_tabLayout.getTabCount(); i++) {
            if (!title.equals(mSectionsPagerAdapter.getPageTitle(i))) icones.add(m_tabLayout.getTabAt(i).getIcon());
        }
        mSectionsPagerAdapter.removeFragment(title);
        // getItemPosition returns POSITION_NONE for the removed fragment, so the pager drops that
        // page and shifts the rest.
        mSectionsPagerAdapter.notifyDataSetChanged();
        // Both bounds are checked because the rebuilt tab count and the saved icon count can
        // differ. Removing Evo from Detail, Table, Evo, H2H puts the detail, rank and vs3 icons
        // back on three tabs.
        for (int i = 0; i < icones.size() && i < m_tabLayout.getTabCount(); i++) {
            m_tabLayout.getTabAt(i).setIcon(icones.get(i));
        }
    }
}
