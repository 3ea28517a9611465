/*
 * Shows one day's matches from a web service and lets the user filter, sort and search them.
 * GetListeMatch posts the device id and a day, and the answer is parsed and copied into
 * m_itemMatchOriginal. It is then filtered by the current tab into m_itemMatchSansTitre and
 * m_itemMatch, and RangeList sorts the rows and inserts header rows with id "-1" into m_itemMatch,
 * the list given to the adapter. Tabs, the finished-match switch and the search dialog refilter
 * from that snapshot, and the sort menu regroups the filtered rows, all without refetching. A
 * five-day strip, a date picker and pull-to-refresh choose the day, and shared preferences keep
 * the sort, switch, notification, language and launch count.
 */
package com.syneBex.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syneBex.Interface.InterfaceCallback;
import com.syneBex.Interface.InterfaceMatchCallback;
import com.syneBex.Interface.InterfaceSelection;
import com.syneBex.Listener.ListviewExpandablesRechercheAdapter;
import com.syneBex.Listener.ListviewMatchAdapter;
import com.syneBex.Notification.RegistrationIntentService;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.Objet.ItemRecherche;
import com.syneBex.R;
import com.syneBex.Tab.DetailTabActivity;
import com.syneBex.Tools.Constantes;
import com.syneBex.Tools.ItemSingleton;
import com.syneBex.Tools.MyDatePickerFragment;
import com.syneBex.Tools.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer listener and three project callbacks, whose overrides here are
 * CallBackDate, callbackCouleurPouce and CallbackNombre. PageChoixLigue stores the activity in
 * ItemSingleton as both ContextSingletonMain and ContextSingletonMatch.
 */
public class MainActivity extends AppCompatActivity   implements NavigationView.OnNavigationItemSelectedListener ,  InterfaceCallback ,  InterfaceMatchCallback , InterfaceSelection
{
    private static final String TAG  = "MainActivity";
    /**
     * Created once by InitGCM. Being non-null is what makes later InitGCM calls return at once,
     * and onPause hands it to LocalBroadcastManager.unregisterReceiver.
     */
    private BroadcastReceiver m_RegistrationBroadcastReceiver=null;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Set when RegistrationIntentService is started, so one activity instance starts it at most
     * once.
     */
    private boolean m_TokenOk = false;
    Bundle m_Bundle;
    /**
     * Default shared preferences, set in PageChoixLigue. The rating popup's OK button writes
     * through this field, while most methods read the preferences through local variables of the
     * same name.
     */
    SharedPreferences m_prefs;
    /**
     * Rating prompt. CleanPopup dismisses any earlier one before PopupNote replaces it.
     */
    Dialog m_dialog = null;
    /**
     * League search dialog, built once in PageChoixLigue and shown again on each search tap. Its
     * views keep their state between openings, so ClickRecherche resets the check box each time.
     */
    Dialog m_dialogRecherche = null;
    TextView m_ValDate;
    TextView m_TextSelection;
    public List<ItemRecherche> m_itemListePaysRecherche;
    public List<ItemRecherche> m_itemListeRecherche;
    ImageView m_ImgChrono;
    ImageView m_Notification;
    /**
     * Mirrors the PREF_MATCH_EN_COURS preference. When true, the filters drop a match whose status
     * says finished and whose start time has passed.
     */
    Boolean m_ValFini = false;
    /**
     * Country rows for the search dialog in alphabetical order, with each country's leagues in
     * m_RechercheCollection. MajListeRecherche rebuilds them after every fetch.
     */
    List<ItemRecherche> groupList ;
    List<ItemRecherche> childList ;
    Map<ItemRecherche, List<ItemRecherche>> m_RechercheCollection ;

    /**
     * Assigned in PageChoixLigue from ContextSingletonMatch, which was set to this activity a few
     * lines earlier.
     */
    InterfaceMatchCallback m_callbackMatch  = null;

    /**
     * This activity, kept for the search adapter that is built inside a click listener, where this
     * names the listener.
     */
    Activity   m_This;
    /**
     * Rows the adapter shows: matches plus header rows whose id is "-1". Outside onCreate and the
     * null guard in PageChoixLigue it is not reassigned; every rebuild clears and refills it, then
     * calls notifyDataSetChanged.
     */
    public List<ItemMatch> m_itemMatch ;
    public ListviewMatchAdapter AdaptaterMatch;
    /**
     * Filtered matches with no header rows. RangeListe reads it to rebuild m_itemMatch and then
     * replaces it with a fresh copy of the sorted rows.
     */
    public List<ItemMatch> m_itemMatchSansTitre ;
    /**
     * Snapshot of every match of the last fetch, taken by CopieListe before any filter. Tabs, the
     * switch and the search rebuild from it without asking the server again.
     */
    public List<ItemMatch> m_itemMatchOriginal ;
    ListView m_listview ;

    /**
     * Count shown in nbSelection. MajSelection sets it to the number of matches whose pj is above
     * 0, and CallbackNombre then moves it up or down.
     */
    Integer m_Selection = 0;

    ImageView m_boutonAll;
    ImageView m_boutonLive;
    ImageView m_boutonFavoris;
    ImageView m_boutonCherche;
    ImageView m_boutonRefresh;
    ImageView m_BoutonDate;
    TextView m_TextAll;
    TextView m_TextLive;
    TextView m_TextFavoris;
    TextView m_TextCherche;
    TextView m_TextRefresh;
    /**
     * Current tab as the string TriListe reads. "all", "live" and "favoris" each have their own
     * filter; "cherche", "refresh" or any other value keeps every match apart from the
     * finished-match rule.
     */
    String m_SportChoisi = "all";
    Boolean m_Init = false;
    SwipeRefreshLayout m_SwipeRefreshLayout;
    /**
     * True once a match row opens DetailTabActivity, so the following onStop leaves this activity
     * alive; onPostResume sets it back to false.
     */
    Boolean m_Detail = false;
    ExpandableListView m_expListView;

    LinearLayout m_LinearAll;
    LinearLayout m_LinearLive;
    LinearLayout m_LinearFavoris;
    LinearLayout m_LinearCherche;
    LinearLayout m_LinearRefresh;
    /**
     * Non-null while the loading dialog is up, which GestionLoading uses to show at most one at a
     * time.
     */
    AlertDialog m_dialogLoading ;

    /**
     * The five slots of the day strip, J1 to J5, stand for three days ago up to tomorrow, with J4
     * for today; see MajdateToolBar.
     */
    TextView m_J1Titre;
    TextView m_J2Titre;
    TextView m_J3Titre;
    TextView m_J4Titre;
    TextView m_J5Titre;

    TextView m_J1Date;
    TextView m_J2Date;
    TextView m_J3Date;
    TextView m_J4Date;
    TextView m_J5Date;

    LinearLayout m_J1Linear;
    LinearLayout m_J2Linear;
    LinearLayout m_J3Linear;
    LinearLayout m_J4Linear;
    LinearLayout m_J5Linear;


    /**
     * Runs on every return to the screen. It marks the screen open in the shared singleton, clears
     * m_Detail so that a later onStop finishes the activity unless another match is opened, and
     * calls InitGCM, which returns at once after its first run because the receiver already
     * exists.
     */
    @Override
    protected void onPostResume() {


        ItemSingleton.getInstance().IsPariez =  false;
        ItemSingleton.getInstance().IsMainOpen = true;

        InitGCM();


        m_Detail = false;

        super.onPostResume();

    }

    /**
     * Finishes this activity when it stops for anything other than the detail screen: another
     * drawer screen, a browser or the home screen. Only opening a match, which sets m_Detail,
     * keeps it under the new screen.
     */
    @Override
    protected void onStop() {

        ItemSingleton.getInstance().IsMainOpen= false;
        if(!m_Detail) {
            finish();
        }

        super.onStop();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * The two display lists are made before PageChoixLigue so that its null guards keep these
     * instances. savedInstanceState is stored in m_Bundle, and the screen content comes from a new
     * fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        m_itemMatch = new ArrayList<ItemMatch>();
        m_itemMatchSansTitre =  new  ArrayList<ItemMatch>();
        ItemSingleton.getInstance().IsMatchSeul = true;


        m_Bundle = savedInstanceState;

        // Firebase is initialised before PageChoixLigue, where InitGCM may start
        // RegistrationIntentService.
        FirebaseApp.initializeApp(getBaseContext());


        PageChoixLigue();
        m_Init = true;

    }

    /**
     * Builds the whole screen in order. Preferences and the device id come first, then the
     * language, then the layout with every view lookup and listener. Last come the first fetch for
     * today, the rating popup check and the notification icon. Any exception dismisses the loading
     * dialog, starts a new MainActivity and finishes this one.
     */
    private void PageChoixLigue(){
        try {
            InitGCM();
            // The loading dialog stays up until the answer or the error of GetListeMatch hides it.
            GestionLoading(true);
            m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
            m_ValFini = m_prefs.getBoolean(Constantes.PREF_MATCH_EN_COURS, false);

            InitIdUnique();

            // Runs before setContentView so that the layout is inflated with the chosen language's
            // resources.
            setLocaleLangue();
            m_This = this;

            ItemSingleton.getInstance().ContextSingletonMain = this;
            ItemSingleton.getInstance().MajCallBackSelection();
            ItemSingleton.getInstance().ContextSingletonMatch = this;

            // Every findViewById below needs this layout, so none of those lookups may move above
            // it.
            setContentView(R.layout.activity_main);


            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            InitDemarrage();

            m_TextSelection = (TextView) findViewById(R.id.nbSelection);
            m_BoutonDate = (ImageView) findViewById(R.id.bouton_date);
            // Created once here and reused by every search tap.
            m_dialogRecherche = new Dialog(this);
            m_dialogRecherche.setContentView(R.layout.alertdialog_recherche);

            m_ImgChrono = (ImageView) findViewById(R.id.chronoImg);
            m_Notification = (ImageView) findViewById(R.id.notificationImg);

            m_ValDate = (TextView) findViewById(R.id.valdate);


            // MajSwitch sets the chrono icon from the stored preference before ClickSwitch lets
            // taps change it; both need m_ImgChrono from the lookup above.
            MajSwitch();
            ClickDate();


            ClickSwitch();
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);


            m_callbackMatch =  (InterfaceMatchCallback) ItemSingleton.getInstance().ContextSingletonMatch;


            // GetIdToolBar looks up the tab views and, through ClickSport, wires their clicks and
            // the search dialog.
            GetIdToolBar();

            // These guards keep lists that already exist, such as the two made in onCreate.
            if (m_itemListePaysRecherche == null) {
                m_itemListePaysRecherche = new ArrayList<ItemRecherche>();
            }
            if (m_itemListeRecherche == null) {
                m_itemListeRecherche = new ArrayList<ItemRecherche>();
            }

            if (m_itemMatch == null) {
                m_itemMatch = new ArrayList<ItemMatch>();
            }

            if (m_itemMatchSansTitre == null) {
                m_itemMatchSansTitre = new ArrayList<ItemMatch>();
            }

            m_listview = (ListView) findViewById(R.id.listeMatch);


            // The adapter receives m_itemMatch, the list that every later rebuild refills in
            // place.
            if (AdaptaterMatch == null) {
                AdaptaterMatch = new ListviewMatchAdapter(MainActivity.this, m_itemMatch);
            }

            m_listview.setAdapter(AdaptaterMatch);

            m_SwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            m_SwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Pull-to-refresh fetches today: slot 4 of the day strip is
                            // highlighted and the date label is reset. setRefreshing(false) runs
                            // as soon as the request is queued, not when the answer arrives.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            String currentDateandTime = sdf.format(new Date());
                            MajCouleurDate(4);
                            m_ValDate.setText(Tools.GetJourToday());
                            GetListeMatch(currentDateandTime);
                            m_SwipeRefreshLayout.setRefreshing(false);
                        }
                    }
            );
            // Swipe is turned off while the first fetch is queued and turned on right after; the
            // request itself runs in the background.
            m_SwipeRefreshLayout.setEnabled(false);

            // Days for the server are formatted as yyyy-MM-dd with Locale.US, so the digits stay
            // ASCII whatever the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String currentDateandTime = sdf.format(new Date());
            GetListeMatch(currentDateandTime);
            m_SwipeRefreshLayout.setEnabled(true);
            OnItemClickList();

            // GestionPopup may replace this dialog with the rating prompt.
            m_dialog = new Dialog(this);

            GestionPopup();



            ItemSingleton.getInstance().IsPariez = false;

            // SetdateToolBar also fills the five day slots and wires their clicks, through
            // MajdateToolBar and ClickDateToolBar.
            SetdateToolBar();

            // MajNotification sets the bell icon from the stored value, and Notification wires the
            // tap that toggles it.
            MajNotification();
            Notification();
        }
        catch (Exception ex){
            // Recovery restarts the screen: a new MainActivity is launched and this one is
            // finished, so the half-built setup is not reused.
            GestionLoading(false);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);

            startActivity(intent);
            finish();

        }

    }

    /**
     * Starts push registration at most once per instance, with the receiver serving as a run-once
     * flag. The registration service starts only when Play Services report SUCCESS and m_TokenOk
     * is still false. The receiver's onReceive is empty.
     */
    private void InitGCM(){
        if(m_RegistrationBroadcastReceiver != null){
            return;
        }
        m_RegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        if (checkPlayServices() == true && !m_TokenOk)
        {
            m_TokenOk = true;
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    /**
     * Any result other than ConnectionResult.SUCCESS gives false, for example Play Services
     * missing or out of date. No resolution dialog is shown.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    /**
     * Picks the bell drawable by name from NOTIFICATION_ON, which counts as on when never stored:
     * "notification" when on and "nonotification" when off. getIdentifier returns 0 when a name
     * has no drawable.
     */
    private void MajNotification(){

        SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        Boolean Val = m_prefs.getBoolean(Constantes.NOTIFICATION_ON, true);
        Resources res = getResources();
        String mDrawableName = "";

        if(Val){
            mDrawableName = "notification";
            final int resID = res.getIdentifier(mDrawableName, "drawable", getPackageName());
            m_Notification.setImageResource(resID);
        } else {

            mDrawableName = "nonotification";
            final int resID = res.getIdentifier(mDrawableName, "drawable", getPackageName());
            m_Notification.setImageResource(resID);
        }


    }

    /**
     * Each tap flips NOTIFICATION_ON. The icon and the toast show the new state, the opposite of
     * the stored one, and then !Val is committed. Example: a stored true switches the icon to
     * "nonotification", shows the ": OFF" toast and stores false.
     */
    private void Notification(){


        m_Notification.setOnClickListener(new View.OnClickListener() {

                                                 public void onClick(View v){

                                                     SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                                                     Boolean Val = m_prefs.getBoolean(Constantes.NOTIFICATION_ON, true);
                                                     Resources res = getResources();
                                                     String mDrawableName = "";

                                                     if(!Val){
                                                         mDrawableName = "notification";
                                                         final int resID = res.getIdentifier(mDrawableName, "drawable", getPackageName());
                                                         m_Notification.setImageResource(resID);
                                                         Toast.makeText(getApplicationContext(), res.getString(R.string.Notification) + " : ON", Toast.LENGTH_SHORT).show();
                                                     } else {

                                                         mDrawableName = "nonotification";
                                                         final int resID = res.getIdentifier(mDrawableName, "drawable", getPackageName());
                                                         m_Notification.setImageResource(resID);
                                                         Toast.makeText(getApplicationContext(), res.getString(R.string.Notification) + " : OFF", Toast.LENGTH_SHORT).show();
                                                     }

                                                     SharedPreferences.Editor val = m_prefs.edit();
                                                     val.putBoolean(Constantes.NOTIFICATION_ON, !Val).commit();

                                                 }
                                             }


        );

        }

    /**
     * Shows the red chrono when PREF_MATCH_EN_COURS is true, meaning finished matches are hidden,
     * and the green one otherwise. ClickSwitch uses the same two drawables when it toggles.
     */
    private void MajSwitch(){

        SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean Val = m_prefs.getBoolean(Constantes.PREF_MATCH_EN_COURS, false);
        Resources res = getResources();
        String mDrawableName = "";

        if(Val){
            mDrawableName = "chronorouge";
            final int resID = res.getIdentifier(mDrawableName, "drawable", getPackageName());
            m_ImgChrono.setImageResource(resID);
        } else {

            mDrawableName = "chronovert";
            final int resID = res.getIdentifier(mDrawableName, "drawable", getPackageName());
            m_ImgChrono.setImageResource(resID);

        }


    }

    private void InitIdUnique(){
        // The serial is hidden from apps on recent Android, so the device's ANDROID_ID is used. Spaces
        // are replaced by dashes because the id becomes a URL path segment: "AB 12" gives "AB-12".
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).replace(" ", "-");
        // GetListeMatch puts UniqueId into every request URL, so this must be set before the first
        // fetch.
        ItemSingleton.getInstance().UniqueId = id;


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The three sort items store their code in PREF_TRI ("1" proba, "2" date, "4" league) and
     * apply it at once. RangeList reads the stored code after each fetch and tab change, so the
     * choice lasts across launches. Any other menu item finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_Proba:{


                    // An exception while sorting is swallowed, leaving whatever RangeListe had
                    // built up to that point.
                    try {
                        SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
                        SharedPreferences.Editor val = m_prefs.edit();
                        val.putString(Constantes.PREF_TRI, String.valueOf(1)).commit();

                       RangeListe(1);
                    }
                    catch (Exception ex){


                    }


                break;
            }
            case R.id.action_Date:{

                try {
                    SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor val = m_prefs.edit();
                    val.putString(Constantes.PREF_TRI, String.valueOf(2)).commit();
                    RangeListe(2);
                }
                catch (Exception ex){


                }

                break;
            }
            case R.id.action_Ligue:{

                try {
                    SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor val = m_prefs.edit();
                    val.putString(Constantes.PREF_TRI, String.valueOf(4)).commit();

                    RangeListe(4);
                }
                catch (Exception ex){


                }


                break;
            }
            default:
                finish();
                return true;

        }

        // Reached only after one of the sort items; the result of super goes back to the
        // framework.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Computes the same id as InitIdUnique. PageChoixLigue runs both, and this second write leaves
     * UniqueId unchanged.
     */
    private void InitDemarrage(){

        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).replace(" ", "-");
        ItemSingleton.getInstance().UniqueId = id;
    }

    /**
     * Other screens open on top, and because m_Detail is false the following onStop finishes this
     * activity. The match entry restarts MainActivity with IsEcranMatchSeul set. The contact,
     * share, video and site entries go through EnvoieRequete and then an external intent. The
     * drawer is closed after every choice.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_sitepari) {

                startActivity(new Intent(this, SitePariActivity.class));

        } else if (id == R.id.nav_match) {

            ItemSingleton.getInstance().IsEcranMatchSeul = true;
            // A new instance is started and this one finished, so the screen rebuilds and fetches
            // today again.
            startActivity(new Intent(this, MainActivity.class));

            finish();


        } else if (id == R.id.nav_info) {

            startActivity(new Intent(this, InfoActivity.class));

        } else if (id == R.id.nav_send) {
            SendMail( );
        } else if (id == R.id.nav_share) {
            LienTweeter();
        } else if (id == R.id.nav_video) {
            VideoYouTube();
        } else if (id == R.id.nav_site) {
            LienSiteInternet();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * EnvoieRequete posts to the URL first, and its answer is only logged. The page then opens in
     * whatever app handles ACTION_VIEW.
     */
    private void LienSiteInternet(){



        String url = "http://site.example/";
        EnvoieRequete(url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);


    }

    /**
     * ACTION_SENDTO with a mailto URI is offered to mail apps. The same URI is also passed to
     * EnvoieRequete.
     */
    private void SendMail( ){


        String urlCall = "mailto:contact@site.example";
        EnvoieRequete(urlCall);

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        String uriText = "mailto:contact@site.example";
        sendIntent.setData(Uri.parse(uriText));
        startActivity(sendIntent);

    }

    /**
     * Same pattern as LienSiteInternet: a logged POST to the link, then ACTION_VIEW on it.
     */
    private void LienTweeter(){

        String url = "https://twitter.com/ExampleAccount";
        EnvoieRequete(url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Same pattern as LienSiteInternet: a logged POST to the link, then ACTION_VIEW on it.
     */
    private void VideoYouTube(){
        String url = "https://youtu.be/EXAMPLE_VIDEO";
        EnvoieRequete(url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * True while DEMARRAGE is 0 or unset, that is, before GestionPopup has counted a first launch.
     */
    private boolean TestSiPremiereFois(){
        SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int i = m_prefs.getInt(Constantes.DEMARRAGE, 0);
        return i == 0;

    }

    /**
     * The value "tt" means no language has been stored yet. In that case the device language is
     * stored, so later launches keep it even if the device language changes. The chosen code then
     * updates the shared Resources configuration, which later getString calls and the inflated
     * layout read; for example "fr" also makes GetPays return French names.
     */
    private void setLocaleLangue(){

        SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String val_langue = m_prefs.getString(Constantes.PREF_LANGUE, "tt");

        if(val_langue.equals("tt")){
            //Choisir langue par defaut

            String lang = Locale.getDefault().getLanguage();

            SharedPreferences.Editor val = m_prefs.edit();
            val.putString(Constantes.PREF_LANGUE, lang).commit();
            val_langue = lang;
        }

        Locale locale = new Locale(val_langue);
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        res.updateConfiguration(config, metrics);
    }


    /**
     * Fire-and-forget POST on the shared queue: the response is only written to the log, and an
     * error logs an empty message. The request has no tag, so queue.cancelAll(this) in
     * GetListeMatch does not cancel it.
     */
    private void EnvoieRequete(String Urlphp) {

        RequestQueue queue = ItemSingleton.getInstance().GetQueue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, Urlphp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("Error.Response", "");
                    }
                }

        ) {
        };



        queue.add(postRequest);
    }

    @Override
    protected void onPause() {
        // Passes the receiver made by InitGCM to unregisterReceiver. The field keeps the receiver,
        // so InitGCM still returns early on the next resume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_RegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Counts launches in DEMARRAGE and asks for a rating at set counts. With NB_DEMARRAGE = N, the
     * first launch stores 1, and launches below N add one each. From N to 2N the count keeps
     * rising, and the prompt shows when it is exactly N or 2N. Once it passes 2N it is no longer
     * written, so no prompt follows.
     */
    private void GestionPopup() {


        SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor val = m_prefs.edit();
        int i = m_prefs.getInt(Constantes.DEMARRAGE, 0);
        int NbNote = m_prefs.getInt(Constantes.NB_NOTE_OK, 0);
        if(i == 0){
            i++;
            val.putInt(Constantes.DEMARRAGE, i).commit();

        }
        else{

            // Between N and 2N the counter keeps rising; above 2N neither branch writes it.
            if(i >= Constantes.NB_DEMARRAGE ) {
                if(i <= Constantes.NB_DEMARRAGE*2 ) {

                    if (i == Constantes.NB_DEMARRAGE || i == Constantes.NB_DEMARRAGE*2) {


                        // Once the user has accepted, the method returns before the increment. The
                        // counter then stays at N or 2N, and every later launch returns here
                        // again.
                        if(NbNote == 1){
                            return;
                        }

                        PopupNote();
                    }
                    i++;
                    val.putInt(Constantes.DEMARRAGE, i).commit();
                }
            }

            else{
                i++;
                val.putInt(Constantes.DEMARRAGE, i).commit();
            }
        }
    }

    /**
     * OK opens the store page and stores NB_NOTE_OK = 1, which stops GestionPopup from asking
     * again. Cancel only dismisses the prompt. Any failure while building or showing it is
     * swallowed.
     */
    private void PopupNote(){
        try {
            CleanPopup();
            m_dialog = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icone)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.NoterApplication)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            NoterAppli();

                            // m_prefs is the field set in PageChoixLigue, which has run before any
                            // click can happen.
                            SharedPreferences.Editor val = m_prefs.edit();
                            val.putInt(Constantes.NB_NOTE_OK, 1).commit();

                        }

                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            m_dialog.dismiss();


                        }
                    })
                    .create();
            m_dialog.show();
        }
        catch (Exception ex){

        }

    }

    /**
     * Opens the app's store page through ACTION_VIEW, handled by the store app or a browser.
     */
    private void NoterAppli(){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.syneBex"));
        startActivity(i);

    }

    /**
     * Header rows built by the Ajout methods have id "-1" and are ignored. A real match is placed
     * in the singleton for DetailTabActivity, and m_Detail is set first so that the coming onStop
     * keeps this activity alive.
     */
    private void OnItemClickList()
    {
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {

                ItemMatch itemMatch = (ItemMatch) adapter.getItemAtPosition(position);
                if(itemMatch.Getid().equals("-1")) {
                    return;
                }

                m_Detail = true;


                ItemSingleton.getInstance().SetItemMatch(itemMatch);
                Intent intent = new Intent(getBaseContext(),DetailTabActivity.class);

                startActivity(intent);

            }
        });
    }

    /**
     * Makes m_itemMatchOriginal an independent ArrayList of the parsed rows, so the clears in
     * TriListe and the other filters leave it intact. The previous snapshot is cleared before it
     * is dropped.
     */
    private void CopieListe(){
        if(m_itemMatch == null){
            return;
        }
        if(m_itemMatchOriginal != null) {
            m_itemMatchOriginal.clear();
        }
        m_itemMatchOriginal = null;
        m_itemMatchOriginal = new  ArrayList<ItemMatch>(m_itemMatch);

    }

    /**
     * Clears both display lists and redraws at once, so the previous day disappears while the new
     * one loads. The POST has no body, and the URL ends with "<UniqueId>/<day>". The answer runs
     * parsing, CopieListe, TriListe, RangeList, MajListeRecherche and MajSelection in that order,
     * each step reading what the one before it left.
     */
    public void GetListeMatch(String date) {

        // Without the list or the adapter nothing can be shown, so only the loading dialog is
        // closed.
        if (m_itemMatch == null || AdaptaterMatch == null) {
            GestionLoading(false);
            return;
        }

        m_itemMatchSansTitre.clear();


        m_itemMatch.clear();
        AdaptaterMatch.notifyDataSetChanged();

        RequestQueue queue = ItemSingleton.getInstance().GetQueue(this);
        // A request still pending is cancelled, so the answer of an earlier day never reaches the list.
        queue.cancelAll(this);
        // The day string is used unchanged; the strip, refresh and swipe callers pass it as
        // yyyy-MM-dd.
        String Url = "https://matches.example/api/GetM/"+ ItemSingleton.getInstance().UniqueId + "/"+ date;


        JsonArrayRequest postRequest = new JsonArrayRequest(Request.Method.POST, Url,null,

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // A tab tapped while the request ran may have refilled the list from the
                            // previous snapshot; the answer replaces those rows.
                            if (m_itemMatch != null) {
                                m_itemMatch.clear();
                            }
                            // Each JSON object is turned into an ItemMatch by Gson, and null
                            // results are skipped.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonValue = response.getJSONObject(i);
                                Gson gson = new GsonBuilder().create();

                                ItemMatch val =  gson.fromJson(jsonValue.toString(), ItemMatch.class);


                                if(val != null) {
                                    if (m_itemMatch != null) {
                                        m_itemMatch.add(val);
                                    }

                                }
                            }

                            if (m_itemMatch != null) {
                                ModifieListe();

                                // CopieListe must take the snapshot before TriListe clears
                                // m_itemMatch, and RangeList must run after TriListe has filled
                                // m_itemMatchSansTitre.
                                CopieListe();
                                TriListe();

                                RangeList();


                                // The search choices and the selection count are built from the
                                // full snapshot, not from the filtered rows.
                                MajListeRecherche();
                                MajSelection();
                                AdaptaterMatch.notifyDataSetChanged();
                                GestionLoading(false);

                            }
                        } catch (JSONException e) {
                            // On a JSONException the rows parsed so far stay in m_itemMatch, but
                            // no filtering, grouping or redraw runs.
                            e.printStackTrace();
                            GestionLoading(false);

                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network error or timeout leaves the cleared list empty and only closes
                        // the loading dialog.
                        GestionLoading(false);
                    }
                }
        );

        // Each attempt times out after 7000 ms, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(7000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        postRequest.setTag(this);

        queue.add(postRequest);


    }

    /**
     * Counts the matches in the snapshot whose pj, read by Tools.GetInt, is above 0; for example
     * pj values "0", "2" and "1" give 2. CallbackNombre(-1) neither adds nor removes anything; it
     * only writes the count to the label.
     */
    public void MajSelection(){

        Integer Val = 0;
        for(ItemMatch match: m_itemMatchOriginal){
            if(Tools.GetInt(match.getpj())>0){
                Val++;
            }
        }
        m_Selection = Val;
        CallbackNombre(-1);

    }


    public void ModifieListe()
    {

        if(m_itemMatch == null){
            return;
        }

    }

    /**
     * Rebuilds m_itemMatch from the header-free rows, sorts it for the given code, keeps the
     * sorted rows as a new m_itemMatchSansTitre and inserts header rows. Code 0 keeps the current
     * order with country headers, 1 sorts by proba, 2 by date and 4 by league. Code 3 leaves the
     * rows without headers, and any other code sorts and groups by country. The code is also
     * published as ChoixTri in the singleton.
     */
    public void RangeListe(int Val)   {

        if(m_itemMatch == null){
            return;
        }

        // Starting from m_itemMatchSansTitre drops the headers of any earlier grouping, so calling
        // this twice does not stack them.
        m_itemMatch.clear();
        for (ItemMatch val : m_itemMatchSansTitre) {
            m_itemMatch.add(val);
        }

        ItemSingleton.getInstance().ChoixTri = Val;

        switch (Val){

            case 0:{
                m_itemMatchSansTitre.clear();
                m_itemMatchSansTitre = null;
                m_itemMatchSansTitre =  new  ArrayList<ItemMatch>(m_itemMatch);
                AjoutLignePays();
                break;
            }
            case 1:{
                Collections.sort(m_itemMatch, ItemMatch.ProbaComparaison);
                // The sorted rows become the new header-free list that the Ajout method walks.
                m_itemMatchSansTitre.clear();
                m_itemMatchSansTitre = null;
                m_itemMatchSansTitre =  new  ArrayList<ItemMatch>(m_itemMatch);
                AjoutLigneProba();
                break;
            }
            case 2:{
                Collections.sort(m_itemMatch, ItemMatch.DateComparaison);
                m_itemMatchSansTitre.clear();
                m_itemMatchSansTitre = null;
                m_itemMatchSansTitre =  new  ArrayList<ItemMatch>(m_itemMatch);
                AjoutLigneDate();
                break;
            }
            case 3:{
                break;
            }
            case 4:{
                Collections.sort(m_itemMatch, ItemMatch.LigueComparaison);
                m_itemMatchSansTitre.clear();
                m_itemMatchSansTitre = null;
                m_itemMatchSansTitre =  new  ArrayList<ItemMatch>(m_itemMatch);
                AjoutLigneLigue();
                break;
            }
            default:{

                Collections.sort(m_itemMatch, ItemMatch.PaysComparaison);
                m_itemMatchSansTitre.clear();
                m_itemMatchSansTitre = null;
                m_itemMatchSansTitre =  new  ArrayList<ItemMatch>(m_itemMatch);
                AjoutLignePays();
                break;
            }
        }

        AdaptaterMatch.notifyDataSetChanged();

    }

    /**
     * Groups date-sorted rows under hour headers whose hour is the row's hour plus one; for
     * example "20:45" gives 21 and the header "21H". A new header appears only when the hour rises
     * above the last one. Rows at 18:00, 18:30 and 20:15 give 19H, two rows, 21H, one row. Rows
     * with an empty hour are left out, and a malformed hour ends the rebuild in the catch, keeping
     * the rows added so far.
     */
    private void AjoutLigneDate(){

        if(m_itemMatch == null){
            return;
        }
        try {

            m_itemMatch.clear();
            int DernierHeure = 0;
            // A first row with no hour gets no header here; the loop below adds the first one.
            if (m_itemMatchSansTitre.size() > 0 && !m_itemMatchSansTitre.get(0).GetHeure().equals("")) {


                ItemMatch Titre = new ItemMatch();
                Titre.Setid("-1");
                DernierHeure = Integer.parseInt(m_itemMatchSansTitre.get(0).GetHeure().split(":")[0]) + 1;
                // Header rows store "heure" in the country field and their label in the league-id
                // field.
                Titre.Setpays("heure");
                Titre.SetIdLigue(String.valueOf(DernierHeure)+"H");
                m_itemMatch.add(Titre);
            }

            for (ItemMatch val : m_itemMatchSansTitre) {

                if(val.GetHeure().equals("")){

                    continue;
                }


                String[] parties = val.GetHeure().split(":");
                int heure = Integer.parseInt(parties[0]) + 1;
                int minute = Integer.parseInt(parties[1]);


                if(heure > DernierHeure ){

                    if(heure == DernierHeure){
                        m_itemMatch.add(val);
                        continue;
                    }
                    ItemMatch Titre = new ItemMatch();
                    Titre.Setid("-1");
                    Titre.Setpays("heure");
                    Titre.SetIdLigue(String.valueOf(heure)+"H");
                    m_itemMatch.add(Titre);
                    DernierHeure=heure;

                    m_itemMatch.add(val);
                    continue;
                }

                m_itemMatch.add(val);

            }
        }
        catch (Exception ex){

        }

    }

    /**
     * Compares country ids as integers and adds a header at each change, so rows need to be sorted
     * by country to get one header per country; for example ids 3, 3, 7 give header 3, two rows,
     * header 7, one row. Rows with an empty country are left out. A non-numeric id throws to the
     * catch, which keeps what was added so far.
     */
    private void AjoutLignePays(){
        if(m_itemMatch == null){
            return;
        }
        try {
            m_itemMatch.clear();
            // DernierPays starts at 0, so when the first row has no country, the loop adds the
            // header for the first non-empty country other than 0.
            int DernierPays = 0;
            // As with the hour grouping, a first row with no country gets no header here.
            if (m_itemMatchSansTitre.size() > 0 && !m_itemMatchSansTitre.get(0).Getpays().equals("")) {

                ItemMatch Titre = new ItemMatch();
                Titre.Setid("-1");
                DernierPays = Integer.parseInt(m_itemMatchSansTitre.get(0).Getpays());
                Titre.Setpays(m_itemMatchSansTitre.get(0).Getpays());
                Titre.SetIdLigue("");
                m_itemMatch.add(Titre);
            }

            for (ItemMatch val : m_itemMatchSansTitre) {

                if(val.Getpays().equals("")){
                    continue;
                }

                int Pays =  Integer.parseInt(val.Getpays());

                if(Pays != DernierPays) {
                    ItemMatch Titre = new ItemMatch();
                    Titre.Setid("-1");
                    Titre.Setpays(val.Getpays());
                    Titre.SetIdLigue("");
                    m_itemMatch.add(Titre);
                    DernierPays = Pays;
                }
                m_itemMatch.add(val);

            }
        }
        catch (Exception ex){

        }

    }

    /**
     * Groups rows under ten-point proba headers. A proba of 67 gives 67/10 = 6 in integer
     * division, times 10 is 60, plus 10 is the label "70%". Rows at 67, 63 and 58 give 70%, two
     * rows, 60%, one row. Rows with an empty proba are left out.
     */
    private void AjoutLigneProba(){
        if(m_itemMatch == null){
            return;
        }
        try {

            m_itemMatch.clear();
            int DernierProba = 0;
            int Proba = 0;
            // A proba with a decimal part such as "12.5" fails Integer.parseInt. On this first row
            // it throws before the loop, and the outer catch leaves the display list empty.
            if (m_itemMatchSansTitre.size() > 0 && !m_itemMatchSansTitre.get(0).Getproba().equals("")) {
                ItemMatch Titre = new ItemMatch();
                Titre.Setid("-1");

                Proba = Integer.parseInt(m_itemMatchSansTitre.get(0).Getproba());

                Proba = (int)Math.ceil((Proba/10)*10); //prend cinquante de 42
                DernierProba = Proba + 10;

                Titre.Setpays("proba");
                Titre.SetIdLigue(String.valueOf(DernierProba)+"%");
                m_itemMatch.add(Titre);
            }




            for (ItemMatch val : m_itemMatchSansTitre) {

                // An unreadable line is skipped, the others are still grouped
                try {
                    if(val.Getproba().equals("") ){
                        continue;
                    }

                    Proba = Integer.parseInt(val.Getproba());
                    Proba = (int)Math.ceil((Proba/10)*10); //prend cinquante de 42
                    Proba = Proba + 10;


                    // Only a drop to a lower bucket adds a header; a row in a higher bucket than
                    // the current header joins that group.
                    if(Proba < DernierProba ) {

                        if(Proba == DernierProba){
                            m_itemMatch.add(val);
                            continue;
                        }

                        ItemMatch Titre = new ItemMatch();
                        Titre.Setid("-1");
                        Titre.Setpays("proba");
                        Titre.SetIdLigue(String.valueOf(Proba)+"%");
                        m_itemMatch.add(Titre);
                        DernierProba = Proba;
                        m_itemMatch.add(val);
                    }
                    else m_itemMatch.add(val);
                }
                catch (Exception ex){

                }

            }
        }
        catch (Exception ex){

        }

    }

    /**
     * Adds a header at each change of league id, labelled with the league name and carrying the
     * country id, so league-sorted rows get one header per league. Unlike the other groupings,
     * rows with an empty league id are kept; if the first row has one, it sits without a header
     * until a league id appears. There is no catch here, so any exception reaches the caller.
     */
    private void AjoutLigneLigue(){

        if(m_itemMatch == null){
            return;
        }

        m_itemMatch.clear();
        String DernierLigue= "";
        if (m_itemMatchSansTitre.size() > 0 && !m_itemMatchSansTitre.get(0).GetIdLigue().equals("")) {

            DernierLigue = m_itemMatchSansTitre.get(0).GetIdLigue();


            ItemMatch Titre = new ItemMatch();
            Titre.Setid("-1");


            Titre.SetIdLigue(m_itemMatchSansTitre.get(0).GetLigueName());
            Titre.Setpays(m_itemMatchSansTitre.get(0).Getpays());
            m_itemMatch.add(Titre);
        }

        for (ItemMatch val : m_itemMatchSansTitre) {



            if(!DernierLigue.equals(val.GetIdLigue())) {
                DernierLigue = val.GetIdLigue();
                ItemMatch Titre = new ItemMatch();
                Titre.Setid("-1");


                Titre.SetIdLigue(val.GetLigueName());
                Titre.Setpays(val.Getpays());
                m_itemMatch.add(Titre);
            }
            m_itemMatch.add(val);

        }

    }

    /**
     * Keeps the snapshot's matches whose status is exactly "1H" or "2H", in both lists; every
     * other status is dropped. The finished-match switch plays no part here.
     */
    public void TriLive(){
        if(m_itemMatch== null){
            return;
        }
        if(m_itemMatchSansTitre== null){
            return;
        }
        if(m_itemMatchOriginal== null){
            return;
        }


        m_itemMatch.clear();
        AdaptaterMatch.notifyDataSetChanged();

        m_itemMatchSansTitre.clear();

        for( final ItemMatch val : m_itemMatchOriginal ) {



            if(val.Getst().equals("1H") || val.Getst().equals("2H")){
                m_itemMatch.add(val);
                m_itemMatchSansTitre.add(val);
            }
        }
        AdaptaterMatch.notifyDataSetChanged();

    }

    /**
     * Keeps the matches whose pj is above 0, the same test MajSelection counts, and applies the
     * finished-match rule when m_ValFini is set.
     */
    public void TriFavoris(){

        if(m_itemMatch== null){
            return;
        }
        if(m_itemMatchSansTitre== null){
            return;
        }
        if(m_itemMatchOriginal== null){
            return;
        }

        m_itemMatch.clear();

        AdaptaterMatch.notifyDataSetChanged();

        m_itemMatchSansTitre.clear();


        Date DateNow = Tools.GetDateNowParis();
        Date dateMatch =  null;
        for( final ItemMatch val : m_itemMatchOriginal )
        {
            if(Tools.GetInt(val.getpj()) > 0){


                dateMatch = Tools.StringToDateParis(val.Getdt());


                if(m_ValFini){
                    // A match is dropped only when its status counts as finished and the current
                    // Paris time is after its date. A finished status with a later date, or a past
                    // date without a finished status, keeps it.
                    if ( !Tools.MatchEstFini(val.Getst()) || !(DateNow.after(dateMatch))) {
                        m_itemMatch.add(val);
                        m_itemMatchSansTitre.add(val);
                    }

                }
                else{
                    m_itemMatch.add(val);
                    m_itemMatchSansTitre.add(val);
                }



            }



        }


        AdaptaterMatch.notifyDataSetChanged();


    }

    /**
     * Dispatches on m_SportChoisi. "all" keeps matches that pass ChoixAddItem and the finished
     * rule, "live" and "favoris" hand over to TriLive and TriFavoris, and any other mode keeps
     * every match that passes the finished rule. A missing list makes it return before changing
     * anything, and an exception is swallowed with the lists as far as they got.
     */
    public void TriListe() {

        if(m_itemMatch== null){
            return;
        }
        if(m_itemMatchSansTitre== null){
            return;
        }
        if(m_itemMatchOriginal== null){
            return;
        }
        try {



            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // This is the same preference the chrono switch writes into m_ValFini, so turning the
            // switch on also removes started matches in "all" mode through ChoixAddItem.
            boolean ValMatchEnCours = prefs.getBoolean(Constantes.PREF_MATCH_EN_COURS, false);

            m_itemMatch.clear();

            AdaptaterMatch.notifyDataSetChanged();

            m_itemMatchSansTitre.clear();

            // The minimum proba is fixed at 0, so in the "all" mode a match is kept when its proba
            // is above 0. An empty proba counts as 0, so that match alone is left out.
            float ValSwitch_Proba_Min = 0;

            Date DateNow = Tools.GetDateNowParis();
            Date dateMatch =  null;

            if(m_SportChoisi.equals("all")) {


                for (final ItemMatch val : m_itemMatchOriginal) {

                    if( ChoixAddItem(val,ValMatchEnCours,ValSwitch_Proba_Min)){

                        dateMatch = Tools.StringToDateParis(val.Getdt());


                            if(m_ValFini){
                                if ( !Tools.MatchEstFini(val.Getst()) || !(DateNow.after(dateMatch))) {
                                    m_itemMatch.add(val);
                                    m_itemMatchSansTitre.add(val);
                                }

                            }
                            else{
                                m_itemMatch.add(val);
                                m_itemMatchSansTitre.add(val);
                            }


                    }
                }
            }
            else   if(m_SportChoisi.equals("live")) {
                TriLive();
            }
            else   if(m_SportChoisi.equals("favoris")) {

                TriFavoris();


            }
            else {
                // Modes such as "cherche" or "refresh" keep every match the finished rule does not
                // remove.
                for( final ItemMatch val : m_itemMatchOriginal )
                {
                    dateMatch = Tools.StringToDateParis(val.Getdt());


                    if(m_ValFini){
                        if ( !Tools.MatchEstFini(val.Getst()) || !(DateNow.after(dateMatch))) {
                            m_itemMatch.add(val);
                            m_itemMatchSansTitre.add(val);
                        }

                    }
                    else{
                        m_itemMatch.add(val);
                        m_itemMatchSansTitre.add(val);
                    }

                }
            }

            AdaptaterMatch.notifyDataSetChanged();

        }
        catch (Exception ex){

        }


    }

    /**
     * Keeps a match whose proba is above ProbaMin; when ValMatchEnCours is set, the match must
     * also not have started yet. With ProbaMin 0, a proba of "0" or "" is refused and "12.5" is
     * accepted. With ValMatchEnCours set, a "12.5" match whose date is before the current Paris
     * time is refused. A non-numeric proba throws NumberFormatException to the catch in TriListe.
     */
    private boolean ChoixAddItem(ItemMatch val,boolean ValMatchEnCours, float ProbaMin){
        float Proba = val.Getproba().equals("") ? 0 : Float.parseFloat(val.Getproba());

        if(!ValMatchEnCours){
            if(Proba > ProbaMin) {
                return true;
            }
        }
        else {
            Date DateNow = Tools.GetDateNowParis();
            Date date = Tools.StringToDateParis(val.Getdt());
            // The current Paris time is compared with the match date, a Paris time too, to
            // exclude matches already started or over.
            if (DateNow.after(date)) { // Match entrain de se derouler et/ou terminé
                return false;
            }
            else {
                if(Proba > ProbaMin) {
                    return true;
                }
            }
        }
        return false;

    }


    /**
     * Applies the stored sort code PREF_TRI, or "4" (league) when none is stored; a numeric code
     * goes straight to RangeListe. A non-numeric code first ranks by league in the catch. Then
     * "Pays" stops there, while other text such as "x" goes on to RangeListe(0), which keeps the
     * league order and adds country headers.
     */
    public void RangeList() {



        SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String val = m_prefs.getString(Constantes.PREF_TRI, "4");

        int Val = 0;

        try {
            Val = Integer.parseInt(val);
        }
        catch (Exception ex){
            RangeListe(4);
        }
        if(val == "" || val.equals("Pays")){
            return;
        }

        RangeListe(Val);

    }

    /**
     * Looks up the five tab containers, icons and labels, then wires them in ClickSport. Each
     * lookup has to come before its listener.
     */
    private void GetIdToolBar() {

        m_LinearAll = (LinearLayout) findViewById(R.id.linearAll);
        m_LinearLive = (LinearLayout) findViewById(R.id.linearLive);
        m_LinearFavoris  = (LinearLayout) findViewById(R.id.linearFavoris);
        m_LinearCherche  = (LinearLayout) findViewById(R.id.linearCherche);
        m_LinearRefresh  = (LinearLayout) findViewById(R.id.linearRefresh);

        m_boutonAll = (ImageView) findViewById(R.id.all);
        m_boutonLive = (ImageView) findViewById(R.id.live);
        m_boutonFavoris = (ImageView) findViewById(R.id.favoris);
        m_boutonCherche = (ImageView) findViewById(R.id.cherche);
        m_boutonRefresh = (ImageView) findViewById(R.id.refresh);

        m_TextAll = (TextView) findViewById(R.id.all_text);
        m_TextLive = (TextView) findViewById(R.id.live_text);
        m_TextFavoris = (TextView) findViewById(R.id.favoris_text);
        m_TextCherche = (TextView) findViewById(R.id.cherche_text);
        m_TextRefresh = (TextView) findViewById(R.id.refresh_text);



        ClickSport();
    }

    /**
     * The icon and the container of each tab share one action: All, Live and Favoris call MajListe
     * with 0, 1 and 2, and Refresh refetches today with slot 4 highlighted. Search is wired on its
     * container in ClickRecherche. An exception while wiring is swallowed, leaving the later
     * listeners unset.
     */
    private  void ClickSport(){

            try {
                m_boutonAll.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MajListe(0);
                    }
                }
                );

                m_boutonLive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MajListe(1);
                    }
                }
                );

                m_boutonFavoris.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MajListe(2);
                    }
                }
                );
                m_boutonRefresh.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String currentDateandTime = sdf.format(new Date());
                        MajCouleurDate(4);
                        m_ValDate.setText(Tools.GetJourToday());
                        GetListeMatch(currentDateandTime);
                    }
                }
                );




                m_LinearAll.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MajListe(0);
                    }
                }
                );

                m_LinearLive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MajListe(1);
                    }
                }
                );
                m_LinearFavoris.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MajListe(2);
                    }
                }
                );
                m_LinearRefresh.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String currentDateandTime = sdf.format(new Date());
                        MajCouleurDate(4);
                        m_ValDate.setText(Tools.GetJourToday());
                        GetListeMatch(currentDateandTime);

                    }
                }
                );

                ClickRecherche();

            }
            catch (Exception ex){

            }


    }

    /**
     * Highlights the tab for code 0 to 4 (all, live, favoris, search, refresh): it gets its green
     * drawable and a green label, while the other tabs get their plain drawable and white text.
     * Drawables are found by name, so getIdentifier returns 0 if one is renamed. Code 4 reuses the
     * plain "refresh" drawable, so only its label turns green. Other codes change nothing.
     */
    private void MajCouleurText(int val){
        Resources res = getResources();
        String mDrawableNameAll = "footballnoir";
        String mDrawableNameLive = "live";
        String mDrawableNameFavoris = "etoile";
        String mDrawableNameCherche = "cherche";
        String mDrawableNameRefresh = "refresh";
        final int resIDAll = res.getIdentifier(mDrawableNameAll, "drawable", getPackageName());
        final int resIDLive = res.getIdentifier(mDrawableNameLive, "drawable", getPackageName());
        final int resIDFavoris = res.getIdentifier(mDrawableNameFavoris, "drawable", getPackageName());
        final int resIDCherche = res.getIdentifier(mDrawableNameCherche, "drawable", getPackageName());
        final int resIDRefresh = res.getIdentifier(mDrawableNameRefresh, "drawable", getPackageName());
        switch (val){
            case 0:{
                mDrawableNameAll = "footballnoirvert";
                final int resID= res.getIdentifier(mDrawableNameAll, "drawable", getPackageName());
                m_boutonLive.setImageResource(resIDLive);
                m_boutonFavoris.setImageResource(resIDFavoris);
                m_boutonCherche.setImageResource(resIDCherche);
                m_boutonRefresh.setImageResource(resIDRefresh);
                m_boutonAll.setImageResource(resID);

                m_TextAll.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_TextLive.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextFavoris.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextCherche.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextRefresh.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));

                break;
            }
            case 1:{
                mDrawableNameLive = "livevert";
                final int resID1 = res.getIdentifier(mDrawableNameLive, "drawable", getPackageName());
                m_boutonLive.setImageResource(resID1);
                m_boutonFavoris.setImageResource(resIDFavoris);
                m_boutonCherche.setImageResource(resIDCherche);
                m_boutonRefresh.setImageResource(resIDRefresh);
                m_boutonAll.setImageResource(resIDAll);
                m_TextAll.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextLive.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_TextFavoris.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextCherche.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextRefresh.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                break;
            }
            case 2:{
                mDrawableNameFavoris = "etoilevert";
                final int resID2 = res.getIdentifier(mDrawableNameFavoris, "drawable", getPackageName());
                m_boutonLive.setImageResource(resIDLive);
                m_boutonFavoris.setImageResource(resID2);
                m_boutonCherche.setImageResource(resIDCherche);
                m_boutonRefresh.setImageResource(resIDRefresh);
                m_boutonAll.setImageResource(resIDAll);
                m_TextAll.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextLive.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextFavoris.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_TextCherche.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextRefresh.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));

                break;
            }
            case 3:{
                mDrawableNameCherche = "cherchevert";
                final int resID2 = res.getIdentifier(mDrawableNameCherche, "drawable", getPackageName());

                m_boutonLive.setImageResource(resIDLive);
                m_boutonFavoris.setImageResource(resIDFavoris);
                m_boutonCherche.setImageResource(resID2);
                m_boutonRefresh.setImageResource(resIDRefresh);
                m_boutonAll.setImageResource(resIDAll);
                m_TextAll.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextLive.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextFavoris.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextCherche.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_TextRefresh.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                break;
            }
            case 4:{
                mDrawableNameRefresh = "refresh";
                final int resID2 = res.getIdentifier(mDrawableNameRefresh, "drawable", getPackageName());


                m_boutonLive.setImageResource(resIDLive);
                m_boutonFavoris.setImageResource(resIDFavoris);
                m_boutonCherche.setImageResource(resIDCherche);
                m_boutonRefresh.setImageResource(resID2);
                m_boutonAll.setImageResource(resIDAll);
                m_TextAll.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextLive.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextFavoris.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextCherche.setTextColor(ContextCompat.getColor(this, R.color.colorBlanc));
                m_TextRefresh.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                break;
            }
        }

    }

    /**
     * Sets the tab mode, refilters from the snapshot, regroups with the stored sort and recolours
     * the tabs. TriListe must come first, because RangeList works from the m_itemMatchSansTitre it
     * fills. Codes outside 0 to 4 keep the previous mode.
     */
    private void MajListe(int choix){

        switch (choix){
            case 0:{
                m_SportChoisi = "all";
                break;
            }
            case 1:{
                m_SportChoisi = "live";
                break;
            }
            case 2:{
                m_SportChoisi = "favoris";
                break;
            }
            case 3:{
                m_SportChoisi = "cherche";
                break;
            }
            case 4:{
                m_SportChoisi = "refresh";
                break;
            }
        }

          TriListe();
        AdaptaterMatch.notifyDataSetChanged();
        RangeList();

        MajCouleurText(choix);
    }

    private void CleanPopup(){

        if(m_dialog != null) {
            m_dialog.dismiss();
        }
    }

    /**
     * Each chrono tap flips PREF_MATCH_EN_COURS and m_ValFini together, updates the icon and the
     * toast, then refilters and regroups from the snapshot. Nothing happens until the first fetch
     * has filled m_itemMatchOriginal.
     */
    private void ClickSwitch(){

        //on capte l'action sur le switch

        m_ImgChrono.setOnClickListener(new View.OnClickListener() {

                                               public void onClick(View v){

                                                   if(m_itemMatch == null){
                                                       return;
                                                   }

                                                   if(m_itemMatchOriginal == null){
                                                       return;
                                                   }

                                                   m_itemMatch.clear();

                                                   m_itemMatchSansTitre.clear();

                                                   SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                                                   SharedPreferences.Editor editor = m_prefs.edit();

                                                   Boolean Val = m_prefs.getBoolean(Constantes.PREF_MATCH_EN_COURS, false);
                                                   Resources res = getResources();
                                                   String mDrawableName = "";

                                                   if (!Val) {

                                                       mDrawableName = "chronorouge";
                                                       final int resID = res.getIdentifier(mDrawableName, "drawable", getPackageName());
                                                       m_ImgChrono.setImageResource(resID);

                                                       Toast.makeText(getApplicationContext(), res.getString(R.string.tousmatchsfinis), Toast.LENGTH_SHORT).show();
                                                       m_ValFini = true;
                                                   } else {

                                                       mDrawableName = "chronovert";
                                                       final int resID = res.getIdentifier(mDrawableName, "drawable", getPackageName());
                                                       m_ImgChrono.setImageResource(resID);
                                                       Toast.makeText(getApplicationContext(), res.getString(R.string.tousmatchs), Toast.LENGTH_SHORT).show();
                                                       m_ValFini = false;
                                                   }
                                                   // store the user preference
                                                   editor.putBoolean(Constantes.PREF_MATCH_EN_COURS, m_ValFini);
                                                   editor.commit();

                                                   TriListe();
                                                   RangeList();

                                                   AdaptaterMatch.notifyDataSetChanged();



                                               }
                                           }


        );

    }


    /**
     * The label starts with today's text from Tools.GetJourToday, and both the calendar icon and
     * the label open the date picker.
     */
    private void ClickDate(){


        m_ValDate.setText(Tools.GetJourToday());

        m_BoutonDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDatePicker(v);
            }
        });
        m_ValDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDatePicker(v);
            }
        });

    }

    public void showDatePicker(View v) {

        MyDatePickerFragment newFragment = new MyDatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "date picker");
    }

    /**
     * Receives a picked day as a string, shows its label through Tools.GetJour and fetches it; the
     * string goes into the request URL unchanged. The day strip's highlight is not changed here.
     */
    @Override
    public void CallBackDate(String date) {

        GestionLoading(true);
        m_ValDate.setText(Tools.GetJour(date));

        GetListeMatch(date);

    }

    @Override
    public void callbackCouleurPouce() {
        // The adapter is refreshed so the rows redraw from their current values.
        AdaptaterMatch.notifyDataSetChanged();

    }

    /**
     * Opens the league search dialog, but does nothing before a fetch or when the list is empty.
     * The singleton's ListeRecherche is cleared and the check box unticked at each opening, so
     * earlier choices do not carry over. The adapter is rebuilt from groupList and
     * m_RechercheCollection as MajListeRecherche left them after the last fetch, and the listeners
     * are attached again, replacing the previous ones.
     */
    private void ClickRecherche(){

        m_LinearCherche.setOnClickListener(new View.OnClickListener() {

                                            public void onClick(View v){

                                                if(m_itemMatch == null) {
                                                    return;
                                                }

                                                if(m_itemMatch.size() == 0){

                                                    return;
                                                }

                                                MajCouleurText(3);

                                                ItemSingleton.getInstance().ListeRecherche.clear();

                                                Button Croix ;
                                                CheckBox CheckAll;

                                                Croix = (Button) m_dialogRecherche.findViewById(R.id.croix);

                                                CheckAll = (CheckBox) m_dialogRecherche.findViewById(R.id.checkAll);
                                                CheckAll.setChecked(false);


                                                m_expListView = (ExpandableListView)  m_dialogRecherche.findViewById(R.id.liste_recherche);
                                                ListviewExpandablesRechercheAdapter expListAdapter = new ListviewExpandablesRechercheAdapter(m_This, groupList, m_RechercheCollection);
                                                m_expListView.setAdapter(expListAdapter);



                                                // Set background
                                                m_dialogRecherche.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                // Show popup
                                                m_dialogRecherche.show();



                                                // The cross applies the selection: it closes the
                                                // dialog and refilters by the leagues now in
                                                // ListeRecherche.
                                                Croix.setOnClickListener(new View.OnClickListener(){
                                                    public void onClick(View v){

                                                        m_dialogRecherche.dismiss();
                                                        MajListeAvecPays();



                                                    }
                                                });




                                                // A child tap shows a "country -> league" toast;
                                                // returning false leaves the event to the list's
                                                // default handling.
                                                m_expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                                                    @Override
                                                    public boolean onChildClick(ExpandableListView parent, View v,
                                                                                int groupPosition, int childPosition, long id) {
                                                        Toast.makeText( getApplicationContext(),
                                                                groupList.get(groupPosition).Getnompays() + " -> "
                                                                        + m_RechercheCollection.get(
                                                                        groupList.get(groupPosition)).get(
                                                                        childPosition).Getnomligue(), Toast.LENGTH_SHORT)
                                                                .show();


                                                        return false;
                                                    }
                                                });


                                                // Checkbox All

                                                CheckAll.setOnClickListener(new View.OnClickListener() {
                                                    // Ticking puts every league of the last fetch into
                                                    // ListeRecherche; unticking leaves the list as it
                                                    // is.
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Is the view now checked?
                                                        boolean checked = CheckAll.isChecked();

                                                        if(checked) {
                                                            ItemSingleton.getInstance().ListeRecherche.clear();
                                                            for(ItemRecherche val :m_itemListeRecherche){
                                                                ItemSingleton.getInstance().ListeRecherche.add(val);
                                                            }
                                                        }

                                                    }
                                                });


                                                return;



                                            }
                                        }


        );

    }

    /**
     * Refilters the snapshot by the chosen leagues: a match is kept when its league id equals one
     * in ListeRecherche, and a null or empty selection makes every match a candidate. The
     * finished-match rule applies in every case, then the stored sort regroups the rows. The tab
     * mode is not read, so this replaces a Live or Favoris filter. A league listed twice in
     * ListeRecherche adds its matches twice.
     */
    private void MajListeAvecPays(){
        if(m_itemMatch == null){
            return;
        }
        if(m_itemMatchOriginal == null){
            return;
        }
        if(m_itemMatchSansTitre == null){
            return;
        }


        m_itemMatch.clear();

        m_itemMatchSansTitre.clear();


        try {

            Date dateMatch = null;
            Date DateNow = Tools.GetDateNowParis();
            if (ItemSingleton.getInstance().ListeRecherche != null) {
                if (ItemSingleton.getInstance().ListeRecherche.size() != 0) {

                    for (final ItemMatch val : m_itemMatchOriginal) {

                        // The date is parsed once per match, before the inner loop over the
                        // selected leagues.
                        dateMatch = Tools.StringToDateParis(val.Getdt() );

                        for (final ItemRecherche ligue : ItemSingleton.getInstance().ListeRecherche) {


                            if (val.GetIdLigue().equals(ligue.Getidligue())) {

                                if(m_ValFini){
                                    if ( !Tools.MatchEstFini(val.Getst()) || !(DateNow.after(dateMatch))) {
                                        m_itemMatch.add(val);
                                        m_itemMatchSansTitre.add(val);
                                    }

                                }
                                else{
                                    m_itemMatch.add(val);
                                    m_itemMatchSansTitre.add(val);
                                }


                            }
                        }
                    }
                } else {


                    for (final ItemMatch val : m_itemMatchOriginal) {

                        dateMatch = Tools.StringToDateParis(val.Getdt());


                           if(m_ValFini){
                               if ( !Tools.MatchEstFini(val.Getst()) || !(DateNow.after(dateMatch))) {
                                   m_itemMatch.add(val);
                                   m_itemMatchSansTitre.add(val);
                               }

                           }
                        else{
                               m_itemMatch.add(val);
                               m_itemMatchSansTitre.add(val);
                           }

                    }
                }
            } else {

                for (final ItemMatch val : m_itemMatchOriginal) {

                    dateMatch = Tools.StringToDateParis(val.Getdt());


                    if(m_ValFini){
                        if ( !Tools.MatchEstFini(val.Getst()) || !(DateNow.after(dateMatch))) {
                            m_itemMatch.add(val);
                            m_itemMatchSansTitre.add(val);
                        }

                    }
                    else{
                        m_itemMatch.add(val);
                        m_itemMatchSansTitre.add(val);
                    }

                }
            }

            RangeList();
            AdaptaterMatch.notifyDataSetChanged();
        }
        catch (Exception ex){


        }
    }

    /**
     * Derives the search choices from the full snapshot: one entry per distinct country id and one
     * per distinct league id, named in the stored language and sorted by the alphabetical
     * comparators. CreateGroupList and CreateCollection then reshape them for the dialog. Each
     * match is checked against every entry so far, so the work grows with matches times entries. A
     * league entry takes its country from the first match where that league appears.
     */
    private void MajListeRecherche(){

        if(m_itemListeRecherche == null){
            return;
        }

        if(m_itemListePaysRecherche == null){
            return;
        }

        m_itemListePaysRecherche.clear();
        m_itemListeRecherche.clear();


        SharedPreferences m_prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String val_langue = m_prefs.getString(Constantes.PREF_LANGUE, "tt");
        for(ItemMatch val: m_itemMatchOriginal){

            Boolean Trouve = false;

            for(ItemRecherche recherche: m_itemListePaysRecherche){

                // Country ids are compared as strings here, while AjoutLignePays compares them as
                // integers.
                if(recherche.Getidpays().equals(val.Getpays())){

                    Trouve = true;
                }
            }

            if(!Trouve){
                ItemRecherche recherche = new ItemRecherche();
                recherche.Setnompays(GetPays(val.Getpays(),val_langue));
                recherche.Setidpays(val.Getpays());

                m_itemListePaysRecherche.add(recherche);
            }


            Trouve = false;

            for(ItemRecherche recherche: m_itemListeRecherche){

                if(recherche.Getidligue().equals(val.GetIdLigue())) {
                    Trouve = true;
                }
            }

            if(!Trouve)
            {
                ItemRecherche recherche = new ItemRecherche();

                recherche.Setnompays(GetPays(val.Getpays(),val_langue));
                recherche.Setnomligue(val.GetLigueName());
                recherche.Setidpays(val.Getpays());
                recherche.Setidligue(val.GetIdLigue());
                m_itemListeRecherche.add(recherche);
            }
        }


        Collections.sort(m_itemListePaysRecherche, ItemRecherche.AlphabetPaysComparaison);
        Collections.sort(m_itemListeRecherche, ItemRecherche.AlphabetLigueComparaison);

        CreateGroupList();
        CreateCollection();
    }

    /**
     * Copies the sorted countries into a new groupList, which gives the group order of the search
     * dialog.
     */
    private void CreateGroupList() {

        if(m_itemListePaysRecherche == null){
            return;
        }


        groupList = new ArrayList<ItemRecherche>();
        for(final ItemRecherche val :m_itemListePaysRecherche ){
            groupList.add( val);
        }
    }

    /**
     * Maps each country of groupList to its leagues, matched by country id and kept in league
     * alphabetical order; LinkedHashMap keeps the group order. It needs CreateGroupList to have
     * run first, because it loops over groupList.
     */
    private void CreateCollection() {

        if(m_itemListePaysRecherche == null){
            return;
        }
        m_RechercheCollection = new LinkedHashMap<ItemRecherche, List<ItemRecherche>>();

        for (final ItemRecherche val : groupList) {
            childList = new ArrayList<ItemRecherche>();

            for (final ItemRecherche ligue : m_itemListeRecherche) {

                if(ligue.Getidpays().equals(val.Getidpays())){


                    childList.add(ligue);
                }
            }


            m_RechercheCollection.put(val, childList);
        }
    }

    /**
     * Gives French names when the stored language is "fr"; any other code, "tt" included, gets
     * English names.
     */
    private String GetPays(String IdPays, String val_langue){
        if(!val_langue.equals("fr")){

            return  Tools.GetNomPaysAnglais(IdPays);
        }

        return  Tools.GetNomPays(IdPays);

    }

    /**
     * true shows a non-cancelable progress dialog unless one is already up. false dismisses it and
     * clears the field, so the next true builds a new one. Exceptions from building, showing or
     * dismissing are swallowed.
     */
    private void GestionLoading(boolean val)
    {
        try {
            if (val) {
                if (m_dialogLoading == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false); // if you want user to wait for some process to finish,
                    builder.setView(R.layout.progress_bar);
                    m_dialogLoading = builder.create();
                    m_dialogLoading.show();
                }
            } else {
                if (m_dialogLoading != null) {
                    m_dialogLoading.dismiss();
                    m_dialogLoading = null;
                }
            }
        }
        catch (Exception ex){

        }

    }

    /**
     * A value of 1 adds one and 0 removes one; any other value, such as the -1 passed by
     * MajSelection, only redraws the count. For example, a count of 2 followed by
     * CallbackNombre(1) shows 3.
     */
    @Override
    public void CallbackNombre(int val) {
        if(val ==1){
            m_Selection++;
        }
        if(val==0) {
            m_Selection--;
        }
        m_TextSelection.setText(String.valueOf(m_Selection));

    }

    /**
     * Looks up the strip views, which MajdateToolBar and ClickDateToolBar write to and wire.
     */
    private void SetdateToolBar(){

            m_J1Titre = (TextView) findViewById(R.id.j1Titre);
            m_J2Titre= (TextView)findViewById(R.id.j2Titre);
            m_J3Titre = (TextView)findViewById(R.id.j3Titre);
            m_J4Titre = (TextView)findViewById(R.id.j4Titre);
            m_J5Titre = (TextView)findViewById(R.id.j5Titre);

            m_J1Date= (TextView)findViewById(R.id.j1Date);
            m_J2Date= (TextView)findViewById(R.id.j2Date);
            m_J3Date= (TextView)findViewById(R.id.j3Date);
            m_J4Date= (TextView)findViewById(R.id.j4Date);
            m_J5Date= (TextView)findViewById(R.id.j5Date);


            m_J1Linear = (LinearLayout) findViewById(R.id.LinearDate1);
            m_J2Linear = (LinearLayout) findViewById(R.id.LinearDate2);
            m_J3Linear = (LinearLayout) findViewById(R.id.LinearDate3);
            m_J4Linear = (LinearLayout) findViewById(R.id.LinearDate4);
            m_J5Linear = (LinearLayout) findViewById(R.id.LinearDate5);

            MajdateToolBar();



    }

    /**
     * Fills the strip from one Calendar moved step by step. J4 shows today's date only, +1 gives
     * J5, -2 gives J3 (yesterday), and two more -1 steps give J2 and J1, so J1 is three days ago.
     * dd/MM and EEE use the default locale. ClickDateToolBar wires the slots at the end.
     */
    private void MajdateToolBar(){

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        SimpleDateFormat sdfd = new SimpleDateFormat("dd/MM");
        SimpleDateFormat day = new SimpleDateFormat("EEE");

        //Aujourdhui
        m_J4Date.setText(sdfd.format(cal.getTime()));
        cal.add(Calendar.DATE, 1);
        m_J5Date.setText(sdfd.format(cal.getTime()));
        m_J5Titre.setText(day.format(cal.getTime()));

        cal.add(Calendar.DATE, -2);
        m_J3Date.setText(sdfd.format(cal.getTime()));
        m_J3Titre.setText(day.format(cal.getTime()));

        cal.add(Calendar.DATE, -1);
        m_J2Date.setText(sdfd.format(cal.getTime()));
        m_J2Titre.setText(day.format(cal.getTime()));

        cal.add(Calendar.DATE, -1);
        m_J1Date.setText(sdfd.format(cal.getTime()));
        m_J1Titre.setText(day.format(cal.getTime()));


        ClickDateToolBar();


    }

    /**
     * Turns slot 1 to 5 green and the other four white; any other value highlights today's slot 4,
     * as code 4 does.
     */
    private void MajCouleurDate(int demandeur){

        switch (demandeur) {
            case 1: {
                m_J1Date.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J2Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J5Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));

                m_J1Titre.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J2Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J5Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));


                break;
            }
            case 2: {
                m_J1Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Date.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J3Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J5Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));

                m_J1Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Titre.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J3Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J5Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));


                break;
            }
            case 3: {
                m_J1Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Date.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J4Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J5Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));


                m_J1Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Titre.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J4Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J5Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));



                break;
            }
            case 4: {
                m_J1Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Date.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J5Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));

                m_J1Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Titre.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J5Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));


                break;
            }
            case 5: {
                m_J1Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J5Date.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));

                m_J1Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J5Titre.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                break;
            }

            default: {
                m_J1Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Date.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J5Date.setTextColor(ContextCompat.getColor(this, R.color.ap_white));

                m_J1Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J2Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J3Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                m_J4Titre.setTextColor(ContextCompat.getColor(this, R.color.colorVertGain));
                m_J5Titre.setTextColor(ContextCompat.getColor(this, R.color.ap_white));
                break;
            }
        }
    }

    /**
     * Each slot fetches its own day, today -3, -2, -1, 0 and +1 for J1 to J5, which matches the
     * offsets shown by MajdateToolBar. It also shows the loading dialog and highlights itself, and
     * leaves the date label m_ValDate as it was. The offset is computed at click time, so a screen
     * left open past midnight fetches relative to the new day while the labels still show the old
     * dates.
     */
    private void ClickDateToolBar(){

        m_J1Linear.setOnClickListener(new View.OnClickListener() {

                                                 public void onClick(View v){




                                                     Calendar cal = Calendar.getInstance();
                                                     cal.setTime(new Date());
                                                     cal.add(Calendar.DATE, -3);


                                                     SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                                     String currentDateandTime = sdfd.format(cal.getTime());
                                                     GestionLoading(true);

                                                     MajCouleurDate(1);
                                                     GetListeMatch(currentDateandTime);



                                                 }
                                             }


        );
        m_J2Linear.setOnClickListener(new View.OnClickListener() {

                                          public void onClick(View v){


                                              Calendar cal = Calendar.getInstance();
                                              cal.setTime(new Date());
                                              cal.add(Calendar.DATE, -2);


                                              SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                              String currentDateandTime = sdfd.format(cal.getTime());
                                              GestionLoading(true);

                                              MajCouleurDate(2);

                                              GetListeMatch(currentDateandTime);



                                          }
                                      }


        );
        m_J3Linear.setOnClickListener(new View.OnClickListener() {

                                          public void onClick(View v){


                                              Calendar cal = Calendar.getInstance();
                                              cal.setTime(new Date());
                                              cal.add(Calendar.DATE, -1);


                                              SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                              String currentDateandTime = sdfd.format(cal.getTime());
                                              GestionLoading(true);
                                              MajCouleurDate(3);

                                              GetListeMatch(currentDateandTime);



                                          }
                                      }


        );

        m_J4Linear.setOnClickListener(new View.OnClickListener() {

                                          public void onClick(View v){


                                              Calendar cal = Calendar.getInstance();
                                              cal.setTime(new Date());
                                              cal.add(Calendar.DATE, 0);


                                              SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                              String currentDateandTime = sdfd.format(cal.getTime());
                                              GestionLoading(true);
                                              MajCouleurDate(4);

                                              GetListeMatch(currentDateandTime);



                                          }
                                      }


        );

        m_J5Linear.setOnClickListener(new View.OnClickListener() {

                                          public void onClick(View v){


                                              Calendar cal = Calendar.getInstance();
                                              cal.setTime(new Date());
                                              cal.add(Calendar.DATE, 1);


                                              SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                              String currentDateandTime = sdfd.format(cal.getTime());
                                              GestionLoading(true);
                                              MajCouleurDate(5);

                                              GetListeMatch(currentDateandTime);




                                          }
                                      }


        );

    }


}
