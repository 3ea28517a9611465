/*
 * Displays the detail page of the match held in ItemSingleton and lets the user cast, move or
 * withdraw one vote among three outcomes. onCreateView reads the selected ItemMatch, starts an
 * asynchronous Volley POST through GetDetail, wires the three vote buttons and the twenty
 * past-result rows, and draws a pie chart from the match's own percentages; when the JSON reply is
 * decoded into an ItemDetail, CreationPageDetail fills the views and chooses a closed, live or
 * counting-down state. Each vote click runs GetAjoutOuSupprimePouce, which keeps the per-choice
 * counts of the ItemDetail and of the shared ItemMatch in step and posts the change, then
 * MajPourcentage and MajPouceJaune refresh the bars and the highlight. A java.util.Timer fires
 * every second and posts to a Handler owned by the fragment until kickoff passes, at which point
 * FermeMatch closes voting. Clicking a past-result row fetches that match and shows it in a
 * reusable dialog.
 */
package com.syneBex.Tab;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.androidplot.pie.PieChart;
import com.androidplot.pie.PieLegendWidget;
import com.androidplot.pie.Segment;
import com.androidplot.pie.SegmentFormatter;
import com.androidplot.ui.Anchor;
import com.androidplot.ui.DynamicTableModel;
import com.androidplot.ui.HorizontalPositioning;
import com.androidplot.ui.Size;
import com.androidplot.ui.SizeMode;
import com.androidplot.ui.VerticalPositioning;
import com.androidplot.util.PixelUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.squareup.picasso.Picasso;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Interface.InterfaceMatchCallback;
import com.syneBex.Interface.InterfaceTab;
import com.syneBex.Listener.ListviewFaceToFaceAdapter;
import com.syneBex.Objet.ItemDetail;
import com.syneBex.Objet.ItemEvo;
import com.syneBex.Objet.ItemEvoStats;
import com.syneBex.Objet.ItemFaceToFace;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.Objet.ItemMatchDetail;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;
import com.syneBex.Tools.Tools;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Fragment with a public no-argument constructor, so the framework can recreate it; all state
 * lives in instance fields and in ItemSingleton, and nothing is read from arguments or the saved
 * bundle.
 */
public class DetailFragment extends Fragment {

    InterfaceTab m_callbackTab = null;
    /**
     * Timer tasks run on the Timer's own thread, so each tick is posted through this Handler and
     * updateTimeRemaining touches the views on the thread that created the fragment; onDestroyView
     * removes pending posts from it.
     */
    private Handler mHandler = new Handler();
    InterfaceMatchCallback m_callback = null;
    /**
     * m_mise is forced back to 1 by MajItemPari when it is 0; m_cote keeps its initial value in
     * the code shown here.
     */
    float m_cote = (float) 0.0, m_mise = (float) 1.0;
    /**
     * m_resultat is the choice of the latest click (1, 2 or 3) and must be set before
     * GetAjoutOuSupprimePouce and EnvoieParie read it; m_resultatAvant is the choice currently
     * highlighted, 0 meaning none, and drives the toggle in MajPouceJaune.
     */
    int m_resultat = 0, m_resultatAvant = 0;
    /**
     * Rebuilt as an empty list on every onCreateView, so no series survives a view recreation.
     */
    private List<LineGraphSeries<DataPoint>> m_ListeSerie;
    /**
     * Rows of the four five-match histories; InitBoutonMatch finds them and InitClickBoutonMatch
     * gives each a click that opens the matching past game.
     */
    LinearLayout domicile1, domicile2, domicile3, domicile4,domicile5;
    LinearLayout exterieur1, exterieur2, exterieur3, exterieur4,exterieur5;
    LinearLayout global_1_1, global_1_2, global_1_3, global_1_4,global_1_5;
    LinearLayout global_2_1, global_2_2, global_2_3, global_2_4,global_2_5;

    /**
     * Stays false until CreationPageDetail reaches its last step, so the highlight restored while
     * the page is built does not fire callbackCouleurPouce; it becomes true only if no earlier
     * step in that method threw.
     */
    Boolean m_Init = false;
    /**
     * Two colours filled by InitListeCouleur on each view creation.
     */
    private ArrayList<Integer> m_ListeCouleur;

    /**
     * Progress bars and buttons for the three outcomes, in the same order as p1, p2 and p3 of the
     * detail data.
     */
    ProgressBar m_Progress1, m_Progress2, m_Progress3;
    Button m_P1, m_P2, m_P3;
    /**
     * The adapter is built over this same list instance, so edits made to its items, such as the
     * text rewriting in CalculStatFaceAFace, appear after notifyDataSetChanged.
     */
    public List<ItemFaceToFace> m_itemFaceToFace;
    /**
     * Replaced by an empty ItemDetail at the start of GetDetail and by the decoded reply when it
     * arrives, so click handlers reading it before the reply see the empty object rather than
     * null.
     */
    public ItemDetail m_itemDetail;
    /**
     * Expected to hold one series per team at index 0 and 1; AjusteListeEvo and GetFleche only act
     * when both are present and non-empty.
     */
    List<List<ItemEvo>> m_itemEvo;

    /**
     * Head-to-head counters for each team, accumulated by CalculStatFaceAFace and shown by
     * MajValFaceToFace; created lazily so a later view reuses the same objects.
     */
    ItemEvoStats m_Equipe1 = null, m_Equipe2 = null;
    View m_rootView;
    /**
     * Dialogs are built on first use and reused; m_dialogMatch alone is set back to null on close
     * or failure, so it is rebuilt for the next past match.
     */
    Dialog m_dialogFaceToFace, m_dialogEvo, m_dialogClassement, m_dialogMatch, m_dialog;
    private GraphView m_plot;
    ListView m_listview;
    Button m_cl2, m_Evo2, m_facetoface2;
    TextView m_PositionE1, m_PositionE2, m_Heure;
    public ListviewFaceToFaceAdapter m_adaptaterFaceToFace;
    /**
     * Pie segments for outcome 1, draw and outcome 2, built in CreationPieChart.
     */
    private Segment s1, s2, s3;

    /**
     * Factory used instead of the constructor; it passes no arguments to the new fragment.
     */
    public static DetailFragment newInstance() {DetailFragment fragment = new DetailFragment(); return fragment;}

    public DetailFragment() {}

    /**
     * Builds the view and starts loading in a fixed order: the detail request is sent before the
     * views are looked up, which works because the Volley reply is delivered to the main thread
     * only after this method has returned, when m_Heure, the progress bars and the buttons are
     * already assigned. Any exception in the setup clears IsCliqueDetail and removes this
     * fragment, and the inflated root is returned in every case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        m_rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        try {
            // Without the main context the singleton was not set up, so the app restarts at
            // MainActivity and the bare inflated view is returned with nothing wired.
            if ( ItemSingleton.getInstance().ContextSingletonMain==null)
            {
                startActivity(new Intent(getActivity(), MainActivity.class));
                return m_rootView;
            }
            else
            m_callbackTab = (InterfaceTab) ItemSingleton.getInstance().ContextSingletonTab;


            // Team ids are parsed from the selected match; a non-numeric id throws
            // NumberFormatException, which the catch below turns into removing the fragment.
            ItemSingleton.getInstance().IdEquipe1 = Integer.parseInt(ItemSingleton.getInstance().GetItemMatch().Getid1());
            ItemSingleton.getInstance().IdEquipe2 = Integer.parseInt(ItemSingleton.getInstance().GetItemMatch().Getid2());
            m_callback = (InterfaceMatchCallback) ItemSingleton.getInstance().ContextSingletonMatch;

            // Asynchronous: it only queues the request, and the page is filled later by
            // CreationPageDetail from the reply.
            GetDetail();
            m_Heure = (TextView) m_rootView.findViewById(R.id.heure);

            // Lazy creation keeps stats, series and head-to-head data that already exist on this
            // fragment instance instead of replacing them.
            if (m_Equipe1 == null)
                m_Equipe1 = new ItemEvoStats();
            if (m_Equipe2 == null)
                m_Equipe2 = new ItemEvoStats();
            if (m_itemEvo == null)
                m_itemEvo = new ArrayList<List<ItemEvo>>();

            if (m_itemFaceToFace == null)
                m_itemFaceToFace = new ArrayList<ItemFaceToFace>();
            // The adapter is created once per fragment instance and stays bound to the list object
            // present at that moment.
            if (m_adaptaterFaceToFace == null)
                m_adaptaterFaceToFace = new ListviewFaceToFaceAdapter(getActivity(), m_itemFaceToFace);

            m_ListeSerie = new ArrayList<LineGraphSeries<DataPoint>>();

            m_Progress1 = (ProgressBar) m_rootView.findViewById(R.id.progressBar1);
            m_Progress2 = (ProgressBar) m_rootView.findViewById(R.id.progressBar2);
            m_Progress3 = (ProgressBar) m_rootView.findViewById(R.id.progressBar3);
            m_P1 = (Button) m_rootView.findViewById(R.id.boutonP1);
            m_P2 = (Button) m_rootView.findViewById(R.id.boutonP2);
            m_P3 = (Button) m_rootView.findViewById(R.id.boutonP3);
            // Repeats the assignment of m_callback only when the match context exists, so a null
            // context leaves the earlier cast result in place.
            if (ItemSingleton.getInstance().ContextSingletonMatch!=null)
                m_callback = (InterfaceMatchCallback) ItemSingleton.getInstance().ContextSingletonMatch;

            // -1 marks both trend arrows as unknown; GetFleche later replaces them with 0, 1 or 2
            // when two evolution series are available.
            ItemSingleton.getInstance().FlecheE1 = -1;
            ItemSingleton.getInstance().FlecheE2 = -1;

            MajItemPari();
            InitListeCouleur();
            // Set while this page is shown; it is cleared on setup failure and by onButtonPressed.
            ItemSingleton.getInstance().IsCliqueDetail = true;
            // Vote listeners are attached before the detail reply arrives, so their handlers read
            // whatever m_itemDetail holds at click time.
            Click_P1();
            Click_P2();
            Click_P3();

            InitBoutonMatch();
            InitClickBoutonMatch();

            // The pie chart uses the percentages already present on the selected ItemMatch, so it
            // can be drawn immediately without waiting for the detail request.
            CreationPieChart();
        }catch (Exception e) {
            String Message = e.getMessage();
            ItemSingleton.getInstance().IsCliqueDetail = false;
            getActivity().getSupportFragmentManager().beginTransaction().remove(DetailFragment.this).commit();
        }
        return m_rootView;
    }

    /**
     * Only clears IsCliqueDetail; the Uri argument is not read.
     */
    public void onButtonPressed(Uri uri) {
        ItemSingleton.getInstance().IsCliqueDetail = false;
    }

    /**
     * No extra work on attach; callbacks are obtained from ItemSingleton in onCreateView instead
     * of from the context.
     */
    @Override
    public void onAttach(Context context) { super.onAttach(context);}

    @Override
    public void onDetach() {super.onDetach();}

    /**
     * Both the Timer and any tick already posted to the Handler must go, otherwise a queued
     * updateTimeRemaining could still run against the old view.
     */
    @Override
    public void onDestroyView() {
        // The countdown stops with its page; a new view starts it again through GetDetail.
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer = null;
        }
        mHandler.removeCallbacks(updateRemainingTimeRunnable);
        super.onDestroyView();
    }

    /**
     * Looks up the twenty history rows in groups of five: home results, away results, first team
     * overall and second team overall; InitClickBoutonMatch must run after this or the fields are
     * null.
     */
    private void InitBoutonMatch() {
        domicile1 = (LinearLayout) m_rootView.findViewById(R.id.LinearD1);
        domicile2 = (LinearLayout) m_rootView.findViewById(R.id.LinearD2);
        domicile3 = (LinearLayout) m_rootView.findViewById(R.id.LinearD3);
        domicile4 = (LinearLayout) m_rootView.findViewById(R.id.LinearD4);
        domicile5 = (LinearLayout) m_rootView.findViewById(R.id.LinearD5);

        exterieur1 = (LinearLayout) m_rootView.findViewById(R.id.LinearE1);
        exterieur2 = (LinearLayout) m_rootView.findViewById(R.id.LinearE2);
        exterieur3 = (LinearLayout) m_rootView.findViewById(R.id.LinearE3);
        exterieur4 = (LinearLayout) m_rootView.findViewById(R.id.LinearE4);
        exterieur5 = (LinearLayout) m_rootView.findViewById(R.id.LinearE5);

        global_1_1 = (LinearLayout) m_rootView.findViewById(R.id.LinearG1);
        global_1_2 = (LinearLayout) m_rootView.findViewById(R.id.LinearG2);
        global_1_3 = (LinearLayout) m_rootView.findViewById(R.id.LinearG3);
        global_1_4 = (LinearLayout) m_rootView.findViewById(R.id.LinearG4);
        global_1_5 = (LinearLayout) m_rootView.findViewById(R.id.LinearG5);
        global_2_1 = (LinearLayout) m_rootView.findViewById(R.id.LinearG2_1);
        global_2_2 = (LinearLayout) m_rootView.findViewById(R.id.LinearG2_2);
        global_2_3 = (LinearLayout) m_rootView.findViewById(R.id.LinearG2_3);
        global_2_4 = (LinearLayout) m_rootView.findViewById(R.id.LinearG2_4);
        global_2_5 = (LinearLayout) m_rootView.findViewById(R.id.LinearG2_5);

    }

    /**
     * Each row gets a listener bound to one history string of the detail data and one index 0 to
     * 4: domicile rows use Geth1, exterieur rows Gete2, global_1 rows Gett1 and global_2 rows
     * Gett2. The history is read when the click happens, so the latest decoded ItemDetail is used.
     */
    private void InitClickBoutonMatch() {

        final LinearLayout.OnClickListener thisListenerD1 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                // For example the third home row calls GetIdMatch with the home history and index
                // 2, and the returned id is handed to GetMatch.
                String Match=Tools.GetIdMatch(m_itemDetail.Geth1(),0);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerD2 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Geth1(),1);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerD3 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Geth1(),2);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerD4 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Geth1(),3);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerD5 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Geth1(),4);
                GetMatch(Match);
            } };

        final LinearLayout.OnClickListener thisListenerE1 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gete2(),0);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerE2 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gete2(),1);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerE3 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gete2(),2);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerE4 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gete2(),3);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerE5 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gete2(),4);
                GetMatch(Match);
            } };

        final LinearLayout.OnClickListener thisListenerG11 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett1(),0);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerG12 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett1(),1);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerG13 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett1(),2);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerG14 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett1(),3);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerG15 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett1(),4);
                GetMatch(Match);
            } };

        final LinearLayout.OnClickListener thisListenerG21 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett2(),0);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerG22 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett2(),1);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerG23 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett2(),2);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerG24 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett2(),3);
                GetMatch(Match);
            } };
        final LinearLayout.OnClickListener thisListenerG25 = new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                String Match=Tools.GetIdMatch(m_itemDetail.Gett2(),4);
                GetMatch(Match);
            } };

        // Row n of each group is bound to index n-1, matching the result circles and score labels
        // that CreationPageDetail fills for the same index.
        domicile1.setOnClickListener(thisListenerD1);
        domicile2.setOnClickListener(thisListenerD2);
        domicile3.setOnClickListener(thisListenerD3);
        domicile4.setOnClickListener(thisListenerD4);
        domicile5.setOnClickListener(thisListenerD5);

        exterieur1.setOnClickListener(thisListenerE1);
        exterieur2.setOnClickListener(thisListenerE2);
        exterieur3.setOnClickListener(thisListenerE3);
        exterieur4.setOnClickListener(thisListenerE4);
        exterieur5.setOnClickListener(thisListenerE5);

        global_1_1.setOnClickListener(thisListenerG11);
        global_1_2.setOnClickListener(thisListenerG12);
        global_1_3.setOnClickListener(thisListenerG13);
        global_1_4.setOnClickListener(thisListenerG14);
        global_1_5.setOnClickListener(thisListenerG15);

        global_2_1.setOnClickListener(thisListenerG21);
        global_2_2.setOnClickListener(thisListenerG22);
        global_2_3.setOnClickListener(thisListenerG23);
        global_2_4.setOnClickListener(thisListenerG24);
        global_2_5.setOnClickListener(thisListenerG25);
    }

    void ClickDel() {
    }

    /**
     * Sends a POST with no body for the given match id, decodes the JSON reply with Gson into an
     * ItemMatchDetail and opens PopupMatch with it; on a network or server error nothing is shown.
     */
    public void GetMatch(String m_Match)
    {
        RequestQueue m_queue = ItemSingleton.getInstance().GetQueue(getActivity());
        String Url = "http://server.example/SyneBex/GetMatchDetail/" + m_Match;

        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, Url, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Gson returns null for an empty reply, which the following check treats
                        // as no match to show.
                        ItemMatchDetail m_Item = new GsonBuilder().create().fromJson(response.toString(), ItemMatchDetail.class);
                        if (m_Item != null)
                            PopupMatch(m_Item);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        m_queue.add(myRequest);
    }

    /**
     * Fills the past-match dialog from the decoded reply: three logos through Picasso, names,
     * league label, formatted date and the two scores with colours chosen by comparing them. Any
     * exception discards the dialog reference so the next call builds a new one.
     */
    private void PopupMatch(ItemMatchDetail m_Item)
    {
        try {
            // A dialog left open from an earlier click is reused and refilled with the new match.
            if (m_dialogMatch == null) {
                m_dialogMatch = new Dialog(getActivity());
                m_dialogMatch.setContentView(R.layout.alertdialog_match);
            }
            Button m_CloseMatch = (Button) m_dialogMatch.findViewById(R.id.croix);
            TextView m_NomTpe = (TextView) m_dialogMatch.findViewById(R.id.Type);
            TextView m_NomE1 = (TextView) m_dialogMatch.findViewById(R.id.E1);
            TextView m_s1 = (TextView) m_dialogMatch.findViewById(R.id.S1);
            TextView m_s2 = (TextView) m_dialogMatch.findViewById(R.id.S2);
            TextView m_NomE2 = (TextView) m_dialogMatch.findViewById(R.id.E2);
            ImageView m_imageE1 = (ImageView) m_dialogMatch.findViewById(R.id.logoE1);
            ImageView m_imageE2 = (ImageView) m_dialogMatch.findViewById(R.id.logoE2);
            ImageView m_imageLigue = (ImageView) m_dialogMatch.findViewById(R.id.logoLigue);
            TextView m_TextDate = (TextView) m_dialogMatch.findViewById(R.id.Date);

            // Picasso loads the images asynchronously, so the dialog can appear before the logos
            // are drawn.
            Picasso.get().load(m_Item.Getlo1()).into(m_imageE1);
            Picasso.get().load(m_Item.Getlo2()).into(m_imageE2);
            Picasso.get().load(m_Item.Getliilo()).into(m_imageLigue);
            // Scores are compared as integers while the raw strings are displayed; for example 2
            // against 1 gives a light green first score and a red second one, 1 against 3 the
            // reverse, and 1 against 1 two grey backgrounds.
            int m_IntS1 = Tools.GetInt(m_Item.Getg1());
            int m_IntS2 = Tools.GetInt(m_Item.Getg2());

            if (m_IntS1 > m_IntS2)
            {
                m_s1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorVertTresClair));
                m_s2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorRouge));
            }
            else if (m_IntS1 < m_IntS2)
            {
                m_s1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorRouge));
                m_s2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorVertTresClair));
            }
            else
            {
                m_s1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorGris));
                m_s2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorGris));
            }

            m_NomTpe.setText(m_Item.Getli());
            m_NomE1.setText(m_Item.Getn1());
            m_NomE2.setText(m_Item.Getn2());

            m_s1.setText(m_Item.Getg1());
            m_s2.setText(m_Item.Getg2());
            m_TextDate.setText(Tools.FormateDateDeuxAns(m_Item.Getdt()));

            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            m_dialogMatch.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            m_dialogMatch.show();
            // Closing discards the dialog, so the next PopupMatch builds it again from the layout.
            m_CloseMatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_dialogMatch.dismiss();
                    m_dialogMatch = null;
                }
            });
        }
        catch (Exception ex)
        {
            m_dialogMatch = null;
        }
    }

    /**
     * Click order matters: m_resultat is set first because GetAjoutOuSupprimePouce and the request
     * it sends read it, the percentages are refreshed after the counts change, and MajPouceJaune
     * runs last so its toggle decides the final drawable, overriding the yellow background set
     * just before.
     */
    private void Click_P1 ()
    {
        m_P1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_resultat = 1;
                GetAjoutOuSupprimePouce();
                m_P1.setBackgroundResource(R.drawable.p_jaune);
                MajPourcentage();
                MajPouceJaune(1);
            }
        });
    }

    /**
     * Toggles the highlight of one button: if the same choice was already highlighted, it returns
     * to its normal drawable and m_resultatAvant becomes 0; otherwise it turns yellow and
     * m_resultatAvant takes the position. The two other buttons always get their normal drawables,
     * green for 1, grey for 2 and orange for 3. Any position other than 1 or 2 is treated as 3.
     */
    private void MajPouceJaune(int m_Position){
        if (m_Position == 1)
        {
            // Example: with choice 1 highlighted, a second click on button 1 sets it back to green
            // and m_resultatAvant to 0, while a click on button 2 makes button 2 yellow and resets
            // button 1 to green.
            if (m_resultatAvant == 1)
            {
                m_P1.setBackgroundResource(R.drawable.p_vert);
                m_resultatAvant = 0;
            }
            else
            {
                m_P1.setBackgroundResource(R.drawable.p_jaune);
                m_resultatAvant = 1;
            }

            m_P2.setBackgroundResource(R.drawable.p_gris);
            m_P3.setBackgroundResource(R.drawable.p_orange);
        }
        else if (m_Position == 2)
        {
            if (m_resultatAvant == 2)
            {
                m_P2.setBackgroundResource(R.drawable.p_gris);
                m_resultatAvant = 0;
            }
            else
            {
                m_P2.setBackgroundResource(R.drawable.p_jaune);
                m_resultatAvant = 2;
            }

            m_P1.setBackgroundResource(R.drawable.p_vert);
            m_P3.setBackgroundResource(R.drawable.p_orange);
        }
        else
        {
            if (m_resultatAvant == 3)
            {
                m_P3.setBackgroundResource(R.drawable.p_orange);
                m_resultatAvant = 0;
            }
            else
            {
                m_P3.setBackgroundResource(R.drawable.p_jaune);
                m_resultatAvant = 3;
            }

            m_P1.setBackgroundResource(R.drawable.p_vert);
            m_P2.setBackgroundResource(R.drawable.p_gris);
        }

        // Only user clicks notify the match callback; the highlight restored during
        // CreationPageDetail runs while m_Init is still false.
        if (m_Init)
            m_callback.callbackCouleurPouce();
    }

    /**
     * Same sequence as Click_P1 for the draw choice, without the intermediate background change.
     */
    private void Click_P2 ()
    {
        m_P2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_resultat = 2;
                GetAjoutOuSupprimePouce();
                MajPourcentage();
                MajPouceJaune(2);
            }
        });
    }

    /**
     * Same sequence for choice 3.
     */
    private void Click_P3 ()
    {
        m_P3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_resultat = 3;
                GetAjoutOuSupprimePouce();
                MajPourcentage();
                MajPouceJaune(3);
            }
        });
    }

    /**
     * Rebuilt from scratch on each call, so calling it twice does not double the list.
     */
    private void InitListeCouleur ()
    {
        m_ListeCouleur = new ArrayList<Integer>();
        m_ListeCouleur.add(Color.parseColor("#4fa8e1"));
        m_ListeCouleur.add(Color.parseColor("#e87171"));
    }

    /**
     * Replaces a zero stake by 1 so the stake is never zero after view creation.
     */
    private void MajItemPari ()
    {
        try {
            m_mise = m_mise == 0 ? (float) 1.0 : m_mise;}catch (Exception ex){ String Test = ex.getMessage();}
    }

    /**
     * Applies a vote click to the counts kept as strings in both the detail object and the shared
     * ItemMatch: pJ on the detail is the user's current choice (1, 2 or 3, or below 1 for none),
     * pt the total number of voters, p1 to p3 the votes per choice, and pj on the match a 1 or 0
     * flag. Clicking the current choice withdraws the vote and returns "0"; clicking another
     * choice adds it, moves it away from the old one if there was one, and returns "1". Each path
     * also sends the change through EnvoieParie.
     */
    private String GetAjoutOuSupprimePouce ()
    {
        ItemMatch m_item = ItemSingleton.getInstance().GetItemMatch();
        TextView m_Totaux1 = (TextView) m_rootView.findViewById(R.id.pouce1);
        TextView m_Totaux2 = (TextView) m_rootView.findViewById(R.id.pouce2);
        TextView m_Totaux3 = (TextView) m_rootView.findViewById(R.id.pouce3);
        int m_NbPoint = Tools.GetInt(m_itemDetail.GetpJ());
        int m_TotalOld = Tools.GetInt(m_itemDetail.Getpt());

        // With no previous vote the user becomes a new voter, so the total rises by one and the
        // selection count is notified; since pJ is below 1 it cannot equal m_resultat, so the
        // later withdraw branches are not taken and the vote is added.
        if(m_NbPoint <1)
        {
            m_TotalOld++;
            m_itemDetail.Setpt(Integer.toString(m_TotalOld));
            m_item.Setpt(Integer.toString(m_TotalOld));
            ItemSingleton.getInstance().MajSelection(1);
            m_item.Setpj("1");
        }

        if (m_resultat == 1) {
            int m_ResultatPouce = Tools.GetInt(m_itemDetail.Getp1());
            // Withdrawing: for example with pJ 1, p1 5 and pt 12, a click on button 1 gives p1 4,
            // pt 11 and pJ -1, sends a removal and resets the match flag to 0.
            if (m_NbPoint == 1) {
                EnvoieParie(0);
                m_Totaux1.setTextColor(Color.GRAY);
                m_ResultatPouce--;
                m_itemDetail.Setp1(Integer.toString(m_ResultatPouce));
                m_itemDetail.SetpJ("-1");
                m_item.Setp1(Integer.toString(m_ResultatPouce));
                m_TotalOld--;
                m_itemDetail.Setpt(Integer.toString(m_TotalOld));
                m_item.Setpt(Integer.toString(m_TotalOld));
                m_item.Setpj("0");
                ItemSingleton.getInstance().MajSelection(0);
                return "0";
            } else {
                // Adding or moving to choice 1: the old choice loses one vote only when it was 2
                // or 3, and the total is unchanged on a move because the new-voter increment above
                // was skipped. For example pJ 3, p1 4 and p3 7 become p1 5 and p3 6.
                m_ResultatPouce++;
                m_itemDetail.Setp1(Integer.toString(m_ResultatPouce));
                m_item.Setp1(Integer.toString(m_ResultatPouce));
                m_itemDetail.SetpJ("1");
                if (m_NbPoint == 2) {
                    int m_ResultatPouce2 = Tools.GetInt(m_itemDetail.Getp2());
                    m_ResultatPouce2 -= 1;
                    m_itemDetail.Setp2(Integer.toString(m_ResultatPouce2));
                    m_item.Setp2(Integer.toString(m_ResultatPouce2));
                    m_Totaux2.setTextColor(Color.GRAY);

                }
                if (m_NbPoint == 3) {
                    int m_ResultatPouce3 = Tools.GetInt(m_itemDetail.Getp3());
                    m_ResultatPouce3 -= 1;
                    m_itemDetail.Setp3(Integer.toString(m_ResultatPouce3));
                    m_item.Setp3(Integer.toString(m_ResultatPouce3));
                    m_Totaux3.setTextColor(Color.GRAY);

                }

                // The new choice's label turns green after the old one was greyed, and the server
                // is told a vote was added for m_resultat.
                m_Totaux1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorVertGain));
                EnvoieParie(1);
                m_item.Setpj("1");
                return "1";
            }
        }
        else if (m_resultat==2)
        {
            // Mirror of the choice 1 logic for choice 2: a click with pJ 2 withdraws, any other
            // state adds a vote to p2 and takes one from p1 or p3 if the old choice was 1 or 3.
            int m_ResultatPouce = Tools.GetInt(m_itemDetail.Getp2());
            if (m_NbPoint==2)
            {
                EnvoieParie(0);
                m_Totaux2.setTextColor(Color.GRAY);
                m_ResultatPouce--;
                m_itemDetail.Setp2(Integer.toString(m_ResultatPouce));
                m_item.Setp2(Integer.toString(m_ResultatPouce));
                m_itemDetail.SetpJ("-1");
                m_TotalOld--;
                m_itemDetail.Setpt(Integer.toString(m_TotalOld));
                m_item.Setpt(Integer.toString(m_TotalOld));
                m_item.Setpj("0");
                ItemSingleton.getInstance().MajSelection(0);
                return "0";
            }
            else {
                m_ResultatPouce++;
                m_Totaux2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorVertGain));
                m_itemDetail.Setp2(Integer.toString(m_ResultatPouce));
                m_item.Setp2(Integer.toString(m_ResultatPouce));

                EnvoieParie(1);

                m_itemDetail.SetpJ("2");
                m_item.Setpj("1");

                if (m_NbPoint==1)
                {
                    int m_ResultatPouce2 = Tools.GetInt(m_itemDetail.Getp1());
                    m_ResultatPouce2 -=1;
                    m_itemDetail.Setp1(Integer.toString(m_ResultatPouce2));
                    m_item.Setp1(Integer.toString(m_ResultatPouce2));
                    m_Totaux1.setTextColor(Color.GRAY);

                }
                if (m_NbPoint==3)
                {
                    int m_ResultatPouce3 = Tools.GetInt(m_itemDetail.Getp3());
                    m_ResultatPouce3 -=1;
                    m_itemDetail.Setp3(Integer.toString(m_ResultatPouce3));
                    m_item.Setp3(Integer.toString(m_ResultatPouce3));
                    m_Totaux3.setTextColor(Color.GRAY);

                }
                return "1";
            }
        }
        else
        {
            // Any m_resultat other than 1 or 2 is handled as choice 3, with the same withdraw and
            // move rules applied to p3.
            int m_ResultatPouce = Tools.GetInt(m_itemDetail.Getp3());
            if (m_NbPoint==3) {
                EnvoieParie(0);
                m_ResultatPouce--;
                m_itemDetail.Setp3(Integer.toString(m_ResultatPouce));
                m_item.Setp3(Integer.toString(m_ResultatPouce));
                m_Totaux3.setTextColor(Color.GRAY);
                m_itemDetail.SetpJ("-1");
                m_TotalOld--;
                m_itemDetail.Setpt(Integer.toString(m_TotalOld));
                m_item.Setpt(Integer.toString(m_TotalOld));
                ItemSingleton.getInstance().MajSelection(0);
                m_item.Setpj("0");
                return "0";
            }
            else {
                m_Totaux3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorVertGain));
                EnvoieParie(1);
                m_ResultatPouce++;

                m_itemDetail.Setp3(Integer.toString(m_ResultatPouce));
                m_itemDetail.SetpJ("3");
                m_item.Setpj("1");
                m_item.Setp3(Integer.toString(m_ResultatPouce));

                if (m_NbPoint==1)
                {
                    int m_ResultatPouce2 = Tools.GetInt(m_itemDetail.Getp1());
                    m_ResultatPouce2 -=1;
                    m_itemDetail.Setp1(Integer.toString(m_ResultatPouce2));
                    m_Totaux1.setTextColor(Color.GRAY);
                    m_item.Setp1(Integer.toString(m_ResultatPouce2));
                }
                if (m_NbPoint==2)
                {
                    int m_ResultatPouce2 = Tools.GetInt(m_itemDetail.Getp2());
                    m_ResultatPouce2 -=1;
                    m_itemDetail.Setp2(Integer.toString(m_ResultatPouce2));

                    m_Totaux2.setTextColor(Color.GRAY);
                    m_item.Setp2(Integer.toString(m_ResultatPouce2));
                }
                return "1";
            }
        }
    }

    /**
     * Refreshes the three bars from the shared ItemMatch and the three labels from ItemDetail;
     * GetAjoutOuSupprimePouce updates both objects with the same numbers, so bars and labels stay
     * in agreement.
     */
    private void MajPourcentage ()
    {
        ItemMatch m_item = ItemSingleton.getInstance().GetItemMatch();
        m_Progress1.setProgress(Tools.GetProgress(m_item,1).intValue());
        m_Progress2.setProgress(Tools.GetProgress(m_item,2).intValue());
        m_Progress3.setProgress(Tools.GetProgress(m_item,3).intValue());
        TextView m_Totaux1 = (TextView) m_rootView.findViewById(R.id.pouce1);
        TextView m_Totaux2 = (TextView) m_rootView.findViewById(R.id.pouce2);
        TextView m_Totaux3 = (TextView) m_rootView.findViewById(R.id.pouce3);
        // The label shows the value's default string form followed by a percent sign, while the
        // bar above receives its integer part.
        m_Totaux1.setText(Tools.GetProgress(m_itemDetail,1) + "%");
        m_Totaux2.setText(Tools.GetProgress(m_itemDetail, 2) + "%");
        m_Totaux3.setText(Tools.GetProgress(m_itemDetail, 3) + "%");
    }

    /**
     * The request path carries, in order, the device's unique id, the detail id of this match, the
     * add flag (1 add, 0 withdraw) and the choice in m_resultat, so m_resultat must be set before
     * this call.
     */
    private void EnvoieParie (Integer m_ajout) {
        String m_Url = "https://server.example/UtilisateurLite/MajPouce/" + ItemSingleton.getInstance().UniqueId + "/" + m_itemDetail.Getid() + "/" + m_ajout + "/" + String.valueOf(m_resultat);
        EnvoieRequete(m_Url);
    }

    /**
     * Queues a POST whose reply is ignored; an error only writes an empty debug log entry, so
     * local counts are not rolled back when the server fails.
     */
    private void EnvoieRequete(String m_URL_Pronostic) {
        RequestQueue m_queue = ItemSingleton.getInstance().GetQueue(getActivity());

        StringRequest myRequest1 = new StringRequest(Request.Method.POST, m_URL_Pronostic, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {  }  }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", "");
            }  }) {  };
        m_queue.add(myRequest1);
    }

    /**
     * Builds the head-to-head dialog once, then on every opening refills its statistics grid and
     * rebinds the list to the shared adapter. MajValFaceToFace runs after the dialog exists, so
     * its early return for a missing dialog does not apply here.
     */
    void OuverturePopupFaceToFace ()
    {
        if (m_dialogFaceToFace == null) {
            m_dialogFaceToFace = new Dialog(getActivity());
            m_dialogFaceToFace.setContentView(R.layout.alertdialog_face_to_face);
        }

        MajValFaceToFace ();
        m_listview = (ListView) m_dialogFaceToFace.findViewById(R.id.listeFaceToFace);
        Button m_CloseFaceTOFace = (Button) m_dialogFaceToFace.findViewById(R.id.croix);

        // Rebinding and notifying on each opening makes the list show any changes made to the
        // head-to-head items since the last opening.
        m_listview.setAdapter(m_adaptaterFaceToFace);
        m_adaptaterFaceToFace.notifyDataSetChanged();

        m_dialogFaceToFace.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        m_dialogFaceToFace.show();
        m_CloseFaceTOFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_dialogFaceToFace.dismiss();
            }
        });
    }

    /**
     * Opens the evolution dialog, creating it on first use; if the layout has no graph view the
     * method returns before showing anything. The label formatter casts each axis value to int, so
     * 3.7 is shown as 3 and -2.5 as -2.
     */
    void OuverturePopupEvo ()
    {
        if (m_dialogEvo == null) {
            m_dialogEvo = new Dialog(getActivity());
            m_dialogEvo.setContentView(R.layout.alertdialog_evo);
        }

        m_plot = (GraphView) m_dialogEvo.findViewById(R.id.plotEvo);
        if (m_plot == null)
            return;

        m_plot.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(){
            @Override
            public String formatLabel(double value, boolean isValueX)
                {return "" + (int) value;}
            });

        CreationPlot ();
        Button m_CloseEvo= (Button) m_dialogEvo.findViewById(R.id.croix);
        m_dialogEvo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        m_dialogEvo.show();
        m_CloseEvo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_dialogEvo.dismiss();
            }
        });
    }

    /**
     * Writes the head-to-head statistics of both teams into the dialog: wins, draws and losses at
     * home and away with their sums, average goals per match, and a summary of team 1 wins, draws
     * and team 2 wins coloured by who won more. Any exception stops filling silently, leaving
     * later cells unchanged.
     */
    void MajValFaceToFace ()
        {
        if (m_dialogFaceToFace == null)
            return;
        try {
            TextView m_e1DomV = (TextView) m_dialogFaceToFace.findViewById(R.id.E1DomV);
            TextView m_e1DomN = (TextView) m_dialogFaceToFace.findViewById(R.id.E1DomN);
            TextView m_e1DomD = (TextView) m_dialogFaceToFace.findViewById(R.id.E1DomD);
            TextView m_e1DomT = (TextView) m_dialogFaceToFace.findViewById(R.id.E1DomT);
            TextView m_e1ExtV = (TextView) m_dialogFaceToFace.findViewById(R.id.E1ExtV);
            TextView m_e1ExN = (TextView) m_dialogFaceToFace.findViewById(R.id.E1ExN);
            TextView m_e1ExD = (TextView) m_dialogFaceToFace.findViewById(R.id.E1ExD);
            TextView m_e1ExT = (TextView) m_dialogFaceToFace.findViewById(R.id.E1ExT);
            TextView m_e2DomV = (TextView) m_dialogFaceToFace.findViewById(R.id.E2DomV);
            TextView m_e2DomN = (TextView) m_dialogFaceToFace.findViewById(R.id.E2DomN);
            TextView m_e2DomD = (TextView) m_dialogFaceToFace.findViewById(R.id.E2DomD);
            TextView m_e2DomT = (TextView) m_dialogFaceToFace.findViewById(R.id.E2DomT);
            TextView m_e2ExtV = (TextView) m_dialogFaceToFace.findViewById(R.id.E2ExtV);
            TextView m_e2ExtN = (TextView) m_dialogFaceToFace.findViewById(R.id.E2ExtN);
            TextView m_e2ExtD = (TextView) m_dialogFaceToFace.findViewById(R.id.E2ExtD);
            TextView m_e2ExtT = (TextView) m_dialogFaceToFace.findViewById(R.id.E2ExtT);

            TextView m_e1MoyDom = (TextView) m_dialogFaceToFace.findViewById(R.id.E1MoyDom);
            TextView m_e1MoyExt = (TextView) m_dialogFaceToFace.findViewById(R.id.E1MoyExt);
            TextView m_e2MoyDom = (TextView) m_dialogFaceToFace.findViewById(R.id.E2MoyDom);
            TextView m_e2MoyExt = (TextView) m_dialogFaceToFace.findViewById(R.id.E2MoyExt);

            TextView m_ResE1 = (TextView) m_dialogFaceToFace.findViewById(R.id.ResE1);
            TextView m_ResE2 = (TextView) m_dialogFaceToFace.findViewById(R.id.ResE2);
            TextView m_ResE3 = (TextView) m_dialogFaceToFace.findViewById(R.id.ResE3);

            // The views are looked up before these checks, so a missing stats object leaves the
            // grid as the layout or an earlier call left it.
            if (m_Equipe1 == null)
                return;
            if (m_Equipe2 == null)
                return;

            // One optional decimal place, for example 1.666 is shown as 1.7 and 2.0 as 2.
            DecimalFormat df = new DecimalFormat("###.#");

            m_e1MoyDom.setText(df.format(m_Equipe1.MoyButDom));
            m_e1MoyExt.setText(df.format(m_Equipe1.MoyButExt));

            m_e2MoyDom.setText(df.format(m_Equipe2.MoyButDom));
            m_e2MoyExt.setText(df.format(m_Equipe2.MoyButExt));

            m_e1DomV.setText(String.valueOf(m_Equipe1.VicDom));
            m_e1DomN.setText(String.valueOf(m_Equipe1.NulDom));
            m_e1DomD.setText(String.valueOf(m_Equipe1.DefDom));
            // Totals are the sum of the three outcomes, for example 3 wins, 1 draw and 2 losses
            // show 6.
            m_e1DomT.setText(String.valueOf((m_Equipe1.DefDom + m_Equipe1.NulDom + m_Equipe1.VicDom)));

            m_e1ExtV.setText(String.valueOf(m_Equipe1.VicExt));
            m_e1ExN.setText(String.valueOf(m_Equipe1.NulExt));
            m_e1ExD.setText(String.valueOf(m_Equipe1.DefExt));
            m_e1ExT.setText(String.valueOf((m_Equipe1.DefExt + m_Equipe1.NulExt + m_Equipe1.VicExt)));

            m_e2DomV.setText(String.valueOf(m_Equipe2.VicDom));
            m_e2DomN.setText(String.valueOf(m_Equipe2.NulDom));
            m_e2DomD.setText(String.valueOf(m_Equipe2.DefDom));
            m_e2DomT.setText(String.valueOf((m_Equipe2.DefDom + m_Equipe2.NulDom + m_Equipe2.VicDom)));

            m_e2ExtV.setText(String.valueOf(m_Equipe2.VicExt));
            m_e2ExtN.setText(String.valueOf(m_Equipe2.NulExt));
            m_e2ExtD.setText(String.valueOf(m_Equipe2.DefExt));
            m_e2ExtT.setText(String.valueOf((m_Equipe2.DefExt + m_Equipe2.NulExt + m_Equipe2.VicExt)));

            // CalculStatFaceAFace counts every draw once for each team, so team 2's home and away
            // draws together equal the number of drawn meetings; ResE3 receives team 2's wins and
            // ResE2 receives that draw count.
            int m_ResultatE1 = m_Equipe1.VicDom + m_Equipe1.VicExt;
            int m_ResultatE2 = m_Equipe2.VicDom + m_Equipe2.VicExt;
            int m_ResultatE3 = m_Equipe2.NulDom + m_Equipe2.NulExt;
            m_ResE1.setText(String.valueOf(m_ResultatE1));
            m_ResE3.setText(String.valueOf(m_ResultatE2));
            m_ResE2.setText(String.valueOf(m_ResultatE3));

            // The side with more wins turns green and the other red, the draw count stays dark
            // grey, and equal win counts make all three dark grey.
            if (m_ResultatE1 > m_ResultatE2) {
                m_ResE1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorVertGain));
                m_ResE3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRouge));
                m_ResE2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrisFonce));

            } else if (m_ResultatE1 < m_ResultatE2) {
                m_ResE3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorVertGain));
                m_ResE1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRouge));
                m_ResE2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrisFonce));

            } else {
                m_ResE1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrisFonce));
                m_ResE3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrisFonce));
                m_ResE2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrisFonce));
            }
        }catch (Exception ex){}
    }

    void MajValEvo () {
        if (m_dialogEvo ==null)
            return;
    }

    /**
     * Creates the standings dialog on first use and shows it; the list view is looked up on every
     * opening and stored in the same field the head-to-head dialog uses.
     */
    void OuverturePopupClassement ()
    {
        if (m_dialogClassement == null) {
            m_dialogClassement = new Dialog(getActivity());
            m_dialogClassement.setContentView(R.layout.alertdialog_classement);
        }

        m_listview = (ListView) m_dialogClassement.findViewById(R.id.listeClassementDetail);
        Button m_CloseClassement = (Button) m_dialogClassement.findViewById(R.id.croix);
        m_dialogClassement.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        m_dialogClassement.show();
        m_CloseClassement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_dialogClassement.dismiss();
            }
        });
    }

    /**
     * Makes the head-to-head button open its dialog; it reads the button from the root view, so it
     * needs the view to be inflated.
     */
    void BoutonFaceToFaceClick ()
    {
        m_facetoface2 = (Button)m_rootView.findViewById(R.id.facetoface2);
        m_facetoface2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuverturePopupFaceToFace();
            }
        });
    }

    /**
     * Same wiring for the evolution button, returning quietly when the layout has no such button.
     */
    void BoutonEvoClick ()
    {
        m_Evo2 = (Button)m_rootView.findViewById(R.id.evo2);
        if (m_Evo2 == null)
            return;
        m_Evo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuverturePopupEvo();
            }
        });
    }

    /**
     * Same wiring for the standings button.
     */
    void BoutonClassementClick ()
    {
        m_cl2 = (Button)m_rootView.findViewById(R.id.butonClassementDetail2);
        m_cl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuverturePopupClassement();
            }
        });
    }

    /**
     * Runs when the detail reply has been decoded and fills the page: header, country flag, the
     * five-result strips and scores of the four histories, both score averages, the closed, live
     * or countdown state, the odds, the vote counts and bars, the restored vote highlight, and the
     * logos. Everything sits in one try block, so an exception part way leaves the remaining views
     * unfilled and m_Init false.
     */
    private void CreationPageDetail() {
        try {
            // The league logo address is stored on the singleton as well as loaded into this page
            // below.
            ItemSingleton.getInstance().LogoLigue = m_itemDetail.Getlg();
            Resources m_Resources = getActivity().getApplicationContext().getResources();
            String m_NomDuPackage = getActivity().getApplicationContext().getPackageName();
            ItemMatch m_item = ItemSingleton.getInstance().GetItemMatch();

            TextView team = (TextView) m_rootView.findViewById(R.id.Team);
            // Appends to whatever text the label already holds, so each run of this method adds
            // another " :" to it.
            team.setText(team.getText().toString() + " :");
            TextView m_Ligue = (TextView) m_rootView.findViewById(R.id.divisionmatch);
            m_Ligue.setText(ItemSingleton.getInstance().GetItemMatch().GetLigueName());

            ImageView m_Imamge = (ImageView) m_rootView.findViewById(R.id.imagepaysdetail);
            // The flag is found by drawable name; getIdentifier returns 0 when no drawable has
            // that name.
            int m_IdentifiantImage = m_Resources.getIdentifier(Tools.GetNomPays(m_item.Getpays()), "drawable", m_NomDuPackage);
            m_Imamge.setImageResource(m_IdentifiantImage);

            TextView EquipeDomicile = (TextView) m_rootView.findViewById(R.id.nomEquipe);
            EquipeDomicile.setText(m_itemDetail.Getn1());
            //-------------------------->**** Les resultat à domicile
            TextView imageR1 = (TextView) m_rootView.findViewById(R.id.imageR1Dom);

            // Each of the five circles takes its background and verdict text from the same history
            // string at the same index, 0 being the first result of that history.
            Integer m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Geth1(),0);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Geth1(),0));

            TextView imageR2 = (TextView) m_rootView.findViewById(R.id.imageR2Dom);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Geth1(),1);
            imageR2.setBackgroundResource(m_CouleurResultat);
            imageR2.setText(Tools.GetVerdict(m_itemDetail.Geth1(),1));

            TextView imageR3 = (TextView) m_rootView.findViewById(R.id.imageR3Dom);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Geth1(),2);
            imageR3.setBackgroundResource(m_CouleurResultat);
            imageR3.setText(Tools.GetVerdict(m_itemDetail.Geth1(),2));

            TextView imageR4 = (TextView) m_rootView.findViewById(R.id.imageR4Dom);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Geth1(),3);
            imageR4.setBackgroundResource(m_CouleurResultat);
            imageR4.setText(Tools.GetVerdict(m_itemDetail.Geth1(),3));

            TextView imageR5 = (TextView) m_rootView.findViewById(R.id.imageR5Dom);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Geth1(),4);
            imageR5.setBackgroundResource(m_CouleurResultat);
            imageR5.setText(Tools.GetVerdict(m_itemDetail.Geth1(),4));

            //--------------------------<**** Les resultat à domicile

            // Les Scores à Domicile
            TextView ScoreDomicile1 = (TextView) m_rootView.findViewById(R.id.homes1);
            TextView ScoreDomicile2 = (TextView) m_rootView.findViewById(R.id.homes2);
            TextView ScoreDomicile3 = (TextView) m_rootView.findViewById(R.id.homes3);
            TextView ScoreDomicile4 = (TextView) m_rootView.findViewById(R.id.homes4);
            TextView ScoreDomicile5 = (TextView) m_rootView.findViewById(R.id.homes5);

            // Home scores are taken from their own history string by index 0 to 4, matching the
            // home result circles above.
            ScoreDomicile1.setText(Tools.GetScore(m_itemDetail.Geths(), 0));
            ScoreDomicile2.setText(Tools.GetScore(m_itemDetail.Geths(), 1));
            ScoreDomicile3.setText(Tools.GetScore(m_itemDetail.Geths(), 2));
            ScoreDomicile4.setText(Tools.GetScore(m_itemDetail.Geths(), 3));
            ScoreDomicile5.setText(Tools.GetScore(m_itemDetail.Geths(), 4));

            //--------------------------<**** Les Scores globaux
            TextView ScoreGlobal1 = (TextView) m_rootView.findViewById(R.id.globas1);
            TextView ScoreGlobal2 = (TextView) m_rootView.findViewById(R.id.globas2);
            TextView ScoreGlobal3 = (TextView) m_rootView.findViewById(R.id.globas3);
            TextView ScoreGlobal4 = (TextView) m_rootView.findViewById(R.id.globas4);
            TextView ScoreGlobal5 = (TextView) m_rootView.findViewById(R.id.globas5);

            // First team overall scores, by index from the ts1 history.
            ScoreGlobal1.setText(Tools.GetScore(m_itemDetail.Getts1(),0));
            ScoreGlobal2.setText(Tools.GetScore(m_itemDetail.Getts1(),1));
            ScoreGlobal3.setText(Tools.GetScore(m_itemDetail.Getts1(),2));
            ScoreGlobal4.setText(Tools.GetScore(m_itemDetail.Getts1(),3));
            ScoreGlobal5.setText(Tools.GetScore(m_itemDetail.Getts1(),4));

            //--------------------------<**** Les resultat globaux

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR1Ext);
            // The circles with Ext ids are filled from the first team's overall history t1,
            // matching the global_1 rows bound in InitClickBoutonMatch.
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett1(),0);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett1(),0));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR2Ext);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett1(),1);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett1(),1));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR3Ext);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett1(),2);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett1(),2));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR4Ext);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett1(),3);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett1(),3));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR5Ext);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett1(),4);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett1(),4));

            TextView moyBut1 = (TextView) m_rootView.findViewById(R.id.moyBut1 );
            // Average computed by Tools from the first team's overall score history.
            moyBut1.setText( Tools.GetMoyScore(m_itemDetail.Getts1()));
            //--------------------------<**** Equipe à extérieur

            TextView EquipeExterieure = (TextView) m_rootView.findViewById(R.id.nomEquipe2);
            EquipeExterieure.setText(m_itemDetail.Getn2());

            // Second team's away results come from the e2 history, the same string the exterieur
            // rows use when clicked.
            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR1Ext2);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gete2(),0);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gete2(),0));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR2Ext2);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gete2(),1);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gete2(),1));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR3Ext2);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gete2(),2);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gete2(),2));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR4Ext2);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gete2(),3);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gete2(),3));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR5Ext2);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gete2(),4);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gete2(),4));

            // Les Scores à extérieur
            ScoreDomicile1 = (TextView) m_rootView.findViewById(R.id.exts1);
            ScoreDomicile2 = (TextView) m_rootView.findViewById(R.id.exts2);
            ScoreDomicile3 = (TextView) m_rootView.findViewById(R.id.exts3);
            ScoreDomicile4 = (TextView) m_rootView.findViewById(R.id.exts4);
            ScoreDomicile5 = (TextView) m_rootView.findViewById(R.id.exts5);

            // Away scores reuse the home score variables, now pointing at the exts views and
            // filled from e2s.
            ScoreDomicile1.setText(Tools.GetScore(m_itemDetail.Gete2s(), 0));
            ScoreDomicile2.setText(Tools.GetScore(m_itemDetail.Gete2s(), 1));
            ScoreDomicile3.setText(Tools.GetScore(m_itemDetail.Gete2s(), 2));
            ScoreDomicile4.setText(Tools.GetScore(m_itemDetail.Gete2s(), 3));
            ScoreDomicile5.setText(Tools.GetScore(m_itemDetail.Gete2s(), 4));

            //--------------------------<**** Global 2

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR1Global2);
            // Second team's overall results from the t2 history, matching the global_2 rows.
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett2(),0);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett2(),0));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR2Global2);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett2(),1);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett2(),1));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR3Global2);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett2(),2);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett2(),2));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR4Global2);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett2(),3);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett2(),3));

            imageR1 = (TextView) m_rootView.findViewById(R.id.imageR5Global2);
            m_CouleurResultat = Tools.GetResultatCouleurRond(getActivity(), m_itemDetail.Gett2(),4);
            imageR1.setBackgroundResource(m_CouleurResultat);
            imageR1.setText(Tools.GetVerdict(m_itemDetail.Gett2(),4));

            // Les Scores globaux de l'équipe 2
            ScoreDomicile1 = (TextView) m_rootView.findViewById(R.id.global2s1);
            ScoreDomicile2 = (TextView) m_rootView.findViewById(R.id.global2s2);
            ScoreDomicile3 = (TextView) m_rootView.findViewById(R.id.global2s3);
            ScoreDomicile4 = (TextView) m_rootView.findViewById(R.id.global2s4);
            ScoreDomicile5 = (TextView) m_rootView.findViewById(R.id.global2s5);

            // Second team overall scores from ts2, then its average below.
            ScoreDomicile1.setText(Tools.GetScore(m_itemDetail.Getts2(), 0));
            ScoreDomicile2.setText(Tools.GetScore(m_itemDetail.Getts2(), 1));
            ScoreDomicile3.setText(Tools.GetScore(m_itemDetail.Getts2(), 2));
            ScoreDomicile4.setText(Tools.GetScore(m_itemDetail.Getts2(), 3));
            ScoreDomicile5.setText(Tools.GetScore(m_itemDetail.Getts2(), 4));

            moyBut1 = (TextView)m_rootView.findViewById(R.id.moyBut2);
            moyBut1.setText( Tools.GetMoyScore(m_itemDetail.Getts2()));
            // The kickoff string is read as Paris local time; the current Date is an instant, so
            // the calendar's time zone does not change the comparison.
            Date DateMatch = Tools.StringToDateParis(m_itemDetail.Getdt());
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"), Locale.getDefault());
            Date currentDate = cal.getTime();

            // Three cases: kickoff in the past with a finished, cancelled or postponed status
            // closes the match; status 1H or 2H shows it live; every other combination starts the
            // countdown, whose first tick closes the match if kickoff has already passed. A null
            // status throws and ends the method in the catch.
            boolean isAfter = currentDate.after(DateMatch);
            if (isAfter && (m_itemDetail.Getst().equals("FT") || m_itemDetail.Getst().equals("CANC") || m_itemDetail.Getst().equals("PST")))
                FermeMatch();
            else if (m_itemDetail.Getst().equals("1H") ||m_itemDetail.Getst().equals("2H"))
                LiveMatch();
            else
                startUpdateTimer(m_itemDetail.Getdt());

            // The three odds are shown as received, without parsing.
            TextView cote1 = (TextView) m_rootView.findViewById(R.id.cote1);
            cote1.setText(m_itemDetail.Getc1());
            cote1 = (TextView) m_rootView.findViewById(R.id.cote2);
            cote1.setText(m_itemDetail.Getc2());
            cote1 = (TextView) m_rootView.findViewById(R.id.cote3);
            cote1.setText(m_itemDetail.Getc3());

            ImageView scores = (ImageView) m_rootView.findViewById(R.id.imagescore1);
            ImageView scores2 = (ImageView) m_rootView.findViewById(R.id.imagescore2);
            ImageView scores3 = (ImageView) m_rootView.findViewById(R.id.imagescore3);

            // Each score image is found by a drawable name that Tools builds from the detail data
            // for choices 1 to 3.
            scores.setImageResource(m_Resources.getIdentifier(Tools.GetImageScore(m_itemDetail, 1), "drawable", m_NomDuPackage));
            scores2.setImageResource(m_Resources.getIdentifier(Tools.GetImageScore(m_itemDetail, 2), "drawable", m_NomDuPackage));
            scores3.setImageResource(m_Resources.getIdentifier(Tools.GetImageScore(m_itemDetail, 3), "drawable", m_NomDuPackage));

            TextView m_Pouce1 = (TextView) m_rootView.findViewById(R.id.pouce1);
            m_Pouce1.setText(m_itemDetail.Getp1());
            TextView m_Pouce2 = (TextView) m_rootView.findViewById(R.id.pouce2);
            m_Pouce2.setText(m_itemDetail.Getp2());
            TextView m_Pouce3 = (TextView) m_rootView.findViewById(R.id.pouce3);
            m_Pouce3.setText(m_itemDetail.Getp3());

            // SRC_IN keeps only the shape of each bar's drawable and paints it in the gain colour.
            m_Progress1.setProgress(Tools.GetProgress(m_itemDetail,1).intValue());
            m_Progress2.setProgress(Tools.GetProgress(m_itemDetail,2).intValue());
            m_Progress3.setProgress(Tools.GetProgress(m_itemDetail,3).intValue());

            m_Progress1.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorVertGain),android.graphics.PorterDuff.Mode.SRC_IN);
            m_Progress2.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorVertGain),android.graphics.PorterDuff.Mode.SRC_IN);
            m_Progress3.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorVertGain),android.graphics.PorterDuff.Mode.SRC_IN);

            // The labels end up showing percentages, replacing the raw counts written into them
            // just above.
            m_Pouce1.setText(Tools.GetProgress(m_itemDetail, 1) + "%");
            m_Pouce2.setText(Tools.GetProgress(m_itemDetail, 2) + "%");
            m_Pouce3.setText(Tools.GetProgress(m_itemDetail, 3) + "%");

            // Restores the user's earlier vote: its label turns green and MajPouceJaune highlights
            // the button while m_Init is still false, so no colour callback fires; a pJ other than
            // 1, 2 or 3 leaves all buttons unhighlighted.
            if (m_itemDetail.GetpJ().equals("1")) {
                m_Pouce1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorVertGain));
                MajPouceJaune(1);
                m_resultatAvant = 1;
            } else if(m_itemDetail.GetpJ().equals("2")) {
                m_Pouce2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorVertGain));
                MajPouceJaune(2);
                m_resultatAvant = 2;
            }
            else if(m_itemDetail.GetpJ().equals("3")) {
                m_Pouce3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorVertGain));
                MajPouceJaune(3);
                m_resultatAvant = 3;
            }

            ImageView loaderImageView = (ImageView) m_rootView.findViewById(R.id.loaderImageViewLogo1);
            ImageView loaderImageView2 = (ImageView) m_rootView.findViewById(R.id.loaderImageViewLogo2);
            ImageView iamgesLigue = (ImageView) m_rootView.findViewById(R.id.iamgesLigue);
            // Team and league logos load asynchronously through Picasso.
            Picasso.get().load(m_itemDetail.Getl1()).into(loaderImageView);
            Picasso.get().load(m_itemDetail.Getl2()).into(loaderImageView2);
            Picasso.get().load(m_itemDetail.Getlg()).into(iamgesLigue);
            // Reached only when every earlier step succeeded; from here on vote clicks notify the
            // match callback.
            m_Init = true;


        }catch (Exception ex)
        {
            String AA=ex.getMessage();
        }
    }

    private void CreationPlot() {
        }

    /**
     * Draws the three-slice pie from the percentages stored as strings on the selected ItemMatch,
     * then builds a legend widget. A null or non-numeric percentage makes Float.parseFloat throw,
     * and the catch leaves the chart without segments added after that point.
     */
    private void CreationPieChart(){
        try {
            ItemMatch m_item = ItemSingleton.getInstance().GetItemMatch();
            String m_pr1 = m_item.Getpr1();
            String m_pr2 = m_item.Getpr2();
            String m_pr3 = m_item.Getpr3();

            PieChart pie = (PieChart) m_rootView.findViewById(R.id.piechart);

            // A padding of 0 dp lets the pie fill its whole area.
            float padding = PixelUtils.dpToPix(0);
            pie.getPie().setPadding(padding, padding, padding, padding);

            // Create Segments
            s1 = new Segment("1:" + m_pr1 + "%", Float.parseFloat(m_pr1));
            // Labels combine a prefix with the raw string, for example a value of 45 for the first
            // outcome gives the label 1:45% and a slice weight of 45.
            s2 = new Segment("N:" + m_pr2 + "%", Float.parseFloat(m_pr2));
            s3 = new Segment("2:" + m_pr3 + "%", Float.parseFloat(m_pr3));

            //
            // Format them:
            //

            SegmentFormatter sf1 = new SegmentFormatter(Color.parseColor("#88ba81"), Color.BLACK);
            SegmentFormatter sf2 = new SegmentFormatter(Color.parseColor("#969696"), Color.BLACK);
            SegmentFormatter sf3 = new SegmentFormatter(Color.parseColor("#f4b084"), Color.BLACK);

            // Slice labels are painted transparent so no text is drawn on the pie itself; the bold
            // typeface and size still apply to that invisible paint.
            sf1.getLabelPaint().setColor(Color.TRANSPARENT);
            sf2.getLabelPaint().setColor(Color.TRANSPARENT);
            sf3.getLabelPaint().setColor(Color.TRANSPARENT);
            Typeface tf = sf1.getLabelPaint().getTypeface();
            int style = Typeface.BOLD;
            Typeface bold = Typeface.create(tf,style);
            sf1.getLabelPaint().setTypeface(bold);
            sf2.getLabelPaint().setTypeface(bold);
            sf3.getLabelPaint().setTypeface(bold);
            sf1.getLabelPaint().setTextSize(25);
            sf2.getLabelPaint().setTextSize(25);
            sf3.getLabelPaint().setTextSize(25);
            pie.addSegment(s1, sf1);
            pie.addSegment(s2, sf2);
            pie.addSegment(s3, sf3);
            // Transparent border and background let the fragment's layout show around the pie.
            pie.getBorderPaint().setColor(Color.TRANSPARENT);
            pie.getBackgroundPaint().setColor(Color.TRANSPARENT);
            // The legend uses a table of 1 column and 3 rows, one per outcome, with 15 dp icons,
            // and is anchored at the top left of the plot.
            PieLegendWidget legendWidget = new PieLegendWidget(pie.getLayoutManager(), pie,
                    new Size(PixelUtils.dpToPix(1), SizeMode.FILL, PixelUtils.dpToPix(1), SizeMode.FILL),
                    new DynamicTableModel(1, 3), new Size(PixelUtils.dpToPix(15), SizeMode.ABSOLUTE, PixelUtils.dpToPix(15), SizeMode.ABSOLUTE));
            Paint btnPaint = new Paint();
            btnPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
            btnPaint.setTextSize(30);
            btnPaint.setColor(Color.BLACK);
            btnPaint.setStyle(Paint.Style.FILL);
            btnPaint.setAlpha(255);
            legendWidget.position(0.0f, HorizontalPositioning.ABSOLUTE_FROM_LEFT, 0.0f, VerticalPositioning.ABSOLUTE_FROM_TOP, Anchor.LEFT_TOP);
            legendWidget.setTextPaint(btnPaint);
            legendWidget.setVisible(true);

        }catch (Exception ex)
        {
            String Em =  ex.getMessage();
        }

    }

    /**
     * Replaces the detail with an empty object, then queues a POST with no body whose path carries
     * the device's unique id and the selected match id. The reply is decoded with Gson and, if not
     * null, CreationPageDetail fills the page; on an error the message is read and nothing else
     * happens, so the page keeps its layout values.
     */
    public void GetDetail() {
        ItemMatch m_item = ItemSingleton.getInstance().GetItemMatch();
        m_itemDetail = null;
        m_itemDetail = new ItemDetail();

        String m_UrlGetDetail = "https://server.example/SyneBex/GetDetail/" + ItemSingleton.getInstance().UniqueId + "/" + m_item.Getid();
        try {
            RequestQueue m_queue = ItemSingleton.getInstance().GetQueue(getActivity());

            JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, m_UrlGetDetail, null,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Gson gson = new GsonBuilder().create();
                            // Assigning the field here replaces the empty object, so click
                            // handlers created earlier see the decoded data from now on.
                            m_itemDetail = gson.fromJson(response.toString(), ItemDetail.class);
                        if (m_itemDetail != null)
                            CreationPageDetail();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String AB = error.getMessage();
                }
                });

            m_queue.add(myRequest);
        }catch (Exception EXRequest)
        {
            String EXRequestMessage = EXRequest.getMessage();
        }
    }

    private String GetPosition (String m_Position){

        return "";
    }

    /**
     * INVISIBLE rather than GONE keeps the space of both labels in the layout; the method does
     * nothing while either label is unassigned.
     */
    private void VisibiliteLabelClassement(boolean m_Visible)
    {
        if ( m_PositionE1==null || m_PositionE2==null  )
                return;

        if (m_Visible)
        {
            m_PositionE1.setVisibility(View.VISIBLE);
            m_PositionE2.setVisibility(View.VISIBLE);
        }
        else
        {
            m_PositionE1.setVisibility(View.INVISIBLE);
            m_PositionE2.setVisibility(View.INVISIBLE);
        }
    }

    private void RangeListe()
    {
    }

    private void TestSiEquipeExiste()
    {
    }

    private void AjusteListe()
    {
        if (m_cl2 == null)
            return;

            TestSiEquipeExiste();
    }

    /**
     * Enables the evolution button only when there are at least two series and the first two are
     * non-empty, and computes the trend arrows in that case; any other state or an exception hides
     * and disables it.
     */
    private void AjusteListeEvo()
    {
        if (m_Evo2 == null)
            return;
        try {
            if (m_itemEvo != null && m_itemEvo.size()>1 && m_itemEvo.get(0).size()>0 && m_itemEvo.get(1).size()>0) {
                m_Evo2.setVisibility(View.VISIBLE);
                m_Evo2.setEnabled(true);
                GetFleche ();
            }
            else
            {
                m_Evo2.setVisibility(View.INVISIBLE);
                m_Evo2.setEnabled(false);
            }
        }
        catch (Exception ex)
        {
            m_Evo2.setVisibility(View.INVISIBLE);
            m_Evo2.setEnabled(false);
        }
    }

    /**
     * Derives each team's trend from the last two points of its series by comparing their absolute
     * values and stores the direction code on the singleton. For example a series ending 5.0 then
     * 3.0 gives 3 - 5 = -2 and code 2, while one ending -2.0 then -4.0 gives 4 - 2 = 2 and code 1
     * because signs are dropped first.
     */
    private void GetFleche (){
        if (m_itemEvo == null ||  m_itemEvo.size()<2)
            return;
        try {
            Double[] m_Serie1 = Tools.ItemToTableauEvo(m_itemEvo.get(0));
            Double[] m_Serie2 = Tools.ItemToTableauEvo(m_itemEvo.get(1));

            // A series with fewer than two points leaves both arrows at their previous values,
            // since neither is assigned before these checks.
            if (m_Serie2.length < 2)
                return;

            if (m_Serie1.length < 2)
                return;

            double m_EcartE1 = Math.abs(m_Serie1[m_Serie1.length - 1]) - Math.abs(m_Serie1[m_Serie1.length - 2]);
            double m_EcartE2 = Math.abs(m_Serie2[m_Serie2.length - 1]) - Math.abs(m_Serie2[m_Serie2.length - 2]);

            ItemSingleton.getInstance().FlecheE1 = GetSensFleche(m_EcartE1);
            ItemSingleton.getInstance().FlecheE2 = GetSensFleche(m_EcartE2);
        }catch (Exception ex){}
    }

    /**
     * Maps a change to an arrow code: negative gives 2, positive 1, and zero 0; NaN fails both
     * comparisons and also gives 0.
     */
    private int GetSensFleche (double m_Value){
        if (m_Value<0) return  2;
        else if(m_Value>0) return  1;
        else return  0;
    }

    /**
     * Shows the head-to-head button when the list has items and the adapter exists, and hides it
     * only when the list is null, so an empty list leaves its visibility unchanged. The statistics
     * are then recomputed and the adapter refreshed.
     */
    private void AjusteListeFaceToFace()
    {
        if (m_facetoface2 == null)
            return;

        if (m_itemFaceToFace != null && m_itemFaceToFace.size() > 0 && m_adaptaterFaceToFace!= null) {
            m_facetoface2.setVisibility(View.VISIBLE);
            m_facetoface2.setEnabled(true);
        }
        if(m_itemFaceToFace == null) {
            m_facetoface2.setVisibility(View.INVISIBLE);
            m_facetoface2.setEnabled(false);
        }
        CalculStatFaceAFace();

        if (m_adaptaterFaceToFace!= null) {
            m_adaptaterFaceToFace.notifyDataSetChanged();
        }
    }

    /**
     * Walks the past meetings and counts results for both teams from the current match's first
     * team id: when it equals the meeting's first id that team played at home, when it equals the
     * second id it played away, and a meeting matching neither is skipped. Goal sums of both sides
     * are added to the averages and divided by the match counts at the end; a non-numeric score
     * throws and the catch skips the division, leaving raw sums.
     */
    private void CalculStatFaceAFace (){
        try {
            if (m_Equipe1 == null)
                m_Equipe1 = new ItemEvoStats();
            if (m_Equipe2 == null)
                m_Equipe2 = new ItemEvoStats();

            ItemMatch m_item = ItemSingleton.getInstance().GetItemMatch();

            if( m_itemFaceToFace ==null || m_itemFaceToFace.size()==0)
                return;

            // Each item is rewritten in place, hyphens becoming spaces in team names and slashes
            // in dates, and the adapter shares these objects, so the list shows the rewritten
            // text.
            for (ItemFaceToFace m_ItemLocal : m_itemFaceToFace) {
                m_ItemLocal.Sete1(m_ItemLocal.Gete1().replace("-", " "));
                m_ItemLocal.Sete2(m_ItemLocal.Gete2().replace("-", " "));
                m_ItemLocal.Setdt(m_ItemLocal.Getdt().replace("-", "/"));
                int m_S1 = Integer.parseInt(m_ItemLocal.Gets1());
                int m_S2 = Integer.parseInt(m_ItemLocal.Gets2());
                // Example: meetings 2-1 and 0-0 both with the first team at home give VicDom 1 and
                // NulDom 1 for it, DefExt 1 and NulExt 1 for the other team, and MoyButDom holding
                // 3 before it is divided by NbMatchDom 2.
                if (m_item.Getid1().equals(m_ItemLocal.Getid1())) {
                    if (m_S1 > m_S2) {
                        m_Equipe1.VicDom += 1;
                        m_Equipe2.DefExt += 1;

                    } else if (m_S1 == m_S2) {
                        m_Equipe1.NulDom += 1;
                        m_Equipe2.NulExt += 1;
                    } else {
                        m_Equipe1.DefDom += 1;
                        m_Equipe2.VicExt += 1;
                    }
                    m_Equipe2.MoyButExt += m_S1 + m_S2;
                    m_Equipe1.MoyButDom += m_S1 + m_S2;
                    m_Equipe1.NbMatchDom++;
                    m_Equipe2.NbMatchExt++;
                } else if (m_item.Getid1().equals(m_ItemLocal.Getid2())) {
                    if (m_S1 > m_S2) {
                        m_Equipe2.VicDom += 1;
                        m_Equipe1.DefExt += 1;

                    } else if (m_S1 == m_S2) {
                        m_Equipe2.NulDom += 1;
                        m_Equipe1.NulExt += 1;
                    } else {
                        m_Equipe2.DefDom += 1;
                        m_Equipe1.VicExt += 1;
                    }
                    m_Equipe1.MoyButExt += m_S1 + m_S2;
                    m_Equipe2.MoyButDom += m_S1 + m_S2;
                    m_Equipe1.NbMatchExt++;
                    m_Equipe2.NbMatchDom++;
                }
            }
            // Each division is guarded, so a side with no counted matches keeps its sum, which is
            // 0 when no meeting matched that side.
            if (m_Equipe1.NbMatchExt > 0)
                m_Equipe1.MoyButExt = m_Equipe1.MoyButExt / m_Equipe1.NbMatchExt;
            if (m_Equipe1.NbMatchDom > 0)
                m_Equipe1.MoyButDom = m_Equipe1.MoyButDom / m_Equipe1.NbMatchDom;
            if (m_Equipe2.NbMatchExt > 0)
                m_Equipe2.MoyButExt = m_Equipe2.MoyButExt / m_Equipe2.NbMatchExt;
            if (m_Equipe2.NbMatchDom > 0)
                m_Equipe2.MoyButDom = m_Equipe2.MoyButDom / m_Equipe2.NbMatchDom;

        }catch (Exception ex){}
    }

    /**
     * Created on the first countdown start and cancelled and cleared by FermeMatch and
     * onDestroyView.
     */
    Timer m_Timer;
    /**
     * Kickoff time in epoch milliseconds, the reference every tick subtracts the current time
     * from.
     */
    long m_DateEnLong;
    /**
     * Parses the kickoff string in the yyyy-MM-dd HH:mm:ss pattern as Paris time and schedules a
     * task that runs at once and then every 1000 ms, each run posting the update to the Handler.
     * On a parse failure the stack trace is printed and no task is scheduled.
     */
    private void startUpdateTimer (String date) {
        try {
            if (m_Timer == null)
                m_Timer = new Timer();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
            Date m_Date = formatter.parse(date);
            m_DateEnLong = m_Date.getTime();
        }catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        m_Timer.schedule(new TimerTask() {
            @Override
            public void run() {  mHandler.post(updateRemainingTimeRunnable); }}, 0, 1000);
    }

    /**
     * Reads the wall clock at each run, so a delayed tick still shows the correct remaining time.
     */
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            updateTimeRemaining(currentTime);
        }
    };

    /**
     * Splits the time left into days, hours, minutes and seconds and shows only the largest
     * non-zero unit and those below it; when no time is left it closes the match, which also stops
     * the Timer. For example 90,061,000 ms gives 1 d 1 h 1 min 1 sec, and 45,000 ms gives 45 sec.
     * Any exception, such as the fragment being detached, is ignored for that tick.
     */
    public void updateTimeRemaining (long now) {
        try {
            long timeDiff = m_DateEnLong - now;
            if (timeDiff > 0) {
                int seconds = (int) (timeDiff / 1000) % 60;
                int minutes = (int) ((timeDiff / (1000 * 60)) % 60);
                int hours = (int) ((timeDiff / (1000 * 60 * 60)) % 24);
                // The modulo keeps the day count below 365.
                int days = (int) ((timeDiff / (1000 * 60 * 60 * 24)) % 365);
                if (days > 0)
                    m_Heure.setText(days + " d " + hours + " h " + minutes + " min " + seconds + " sec");
                else if (days < 1 && hours > 0)
                    m_Heure.setText(hours + " h " + minutes + " min " + seconds + " sec");
                else if (hours < 1 && minutes > 0)
                    m_Heure.setText(minutes + " min " + seconds + " sec");
                else if (minutes < 1)
                    m_Heure.setText(seconds + " sec");

                m_Heure.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrisFonce));

            }
            else
                FermeMatch ();
        }catch(Exception ex){}
    }

    /**
     * Switches the page to its closed state: red closed label, Timer stopped, all three vote
     * buttons disabled and hidden, and the score area showing the final score for status FT or the
     * red closed text otherwise. Called from CreationPageDetail and from the first tick after
     * kickoff.
     */
    private void FermeMatch ()
    {
        try {
            Resources m_Resources = getResources();

            if (m_Heure != null) {
                    m_Heure.setText(m_Resources.getString(R.string.Ferme));
                    m_Heure.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRouge));
            }
            // Cancelling here stops further ticks, so the closed state is not overwritten by a
            // later countdown.
            if (m_Timer != null) {
                m_Timer.cancel();
                m_Timer = null;
            }
            String m_Str = String.format(m_Resources.getString(R.string.Ferme));
            Button btnP1 = (Button) m_rootView.findViewById(R.id.boutonP1);
            Button btnP2 = (Button) m_rootView.findViewById(R.id.boutonP2);
            Button btnP3 = (Button) m_rootView.findViewById(R.id.boutonP3);

            btnP1.setEnabled(false);
            btnP1.setVisibility(View.INVISIBLE);
            btnP2.setEnabled(false);
            btnP2.setVisibility(View.INVISIBLE);
            btnP3.setEnabled(false);
            btnP3.setVisibility(View.INVISIBLE);

            if (m_itemDetail.Getst().equals("FT")) {
                TextView m_Score = (TextView) m_rootView.findViewById(R.id.score);
                m_Score.setText(m_itemDetail.Getg1() +" : " + m_itemDetail.Getg2());
            }
            else {
                TextView m_Score = (TextView) m_rootView.findViewById(R.id.score);
                m_Score.setText(m_Str);
                m_Score.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRouge));
            }
        }catch (Exception ex){}
    }

    /**
     * Shows the current minute followed by an apostrophe and the running score in orange, and
     * hides and disables the vote buttons; no Timer is started, so the minute stays as received
     * until the detail is loaded again.
     */
    private void LiveMatch ()
    {
        try {
            m_Heure.setText(m_itemDetail.Gettps() + "'");
            m_Heure.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
            Button btnP1 = (Button) m_rootView.findViewById(R.id.boutonP1);
            Button btnP2 = (Button) m_rootView.findViewById(R.id.boutonP2);
            Button btnP3 = (Button) m_rootView.findViewById(R.id.boutonP3);

            btnP1.setEnabled(false);
            btnP1.setVisibility(View.INVISIBLE);
            btnP2.setEnabled(false);
            btnP2.setVisibility(View.INVISIBLE);
            btnP3.setEnabled(false);
            btnP3.setVisibility(View.INVISIBLE);

            TextView m_Score = (TextView) m_rootView.findViewById(R.id.score);
            m_Score.setText(m_itemDetail.Getg1() +" : " + m_itemDetail.Getg2());
            m_Score.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
        }catch (Exception ex){}
    }

    /**
     * Single-method contract taking a Uri; the methods shown here neither implement nor call it.
     */
    public interface OnFragmentInteractionListener { void onFragmentInteraction(Uri uri);}
}
