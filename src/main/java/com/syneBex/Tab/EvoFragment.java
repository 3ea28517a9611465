/*
 * Draws a line chart of the two teams of the current match over time, from data fetched from the
 * server. onCreateView checks ContextSingletonMain, takes the InterfaceTab callback from
 * ContextSingletonTab, binds the views and starts GetEvo. The Volley answer fills m_itemEvo with
 * one reversed list per team; CreationPlot then builds a coloured series for each list, and MajNom
 * sets the names and logos. When the request fails or an element cannot be read as a JSON array,
 * the fragment asks the activity to drop its "Evo" tab. The size of m_itemClassement bounds the y
 * axis.
 */
package com.syneBex.Tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.androidplot.pie.Segment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.squareup.picasso.Picasso;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Interface.InterfaceTab;
import com.syneBex.Objet.ItemClassementMatch;
import com.syneBex.Objet.ItemEvo;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;
import com.syneBex.Tools.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** Fragment affichant l'évolution des équipes au classement */
public class EvoFragment extends Fragment
{
    TextView E1;
    TextView E2;
    ImageView Img1;
    ImageView Img2;
    private Segment s1, s2, s3;
    /**
     * Read but never assigned in this class; its size sets the lower bound of the y axis in
     * CreationPlot.
     */
    public List<ItemClassementMatch> m_itemClassement;
    /**
     * One list per team: outer index 0 is the first team (Getn1) and index 1 the second. It
     * survives view recreation and is cleared before each request and each answer.
     */
    List<List<ItemEvo>> m_itemEvo;
    /**
     * Stays null when onCreateView leaves early, and in that case a failure cannot remove the tab.
     */
    InterfaceTab m_callbackTab = null;

    private OnFragmentInteractionListener mListener;
    private GraphView m_plot;
    /**
     * Colours indexed like m_itemEvo, one per team.
     */
    private ArrayList<Integer> m_ListeCouleur;
    /**
     * Recreated with each view; CreationPlot appends every series it draws.
     */
    private List<LineGraphSeries<DataPoint>> m_ListeSerie;

    public EvoFragment()
    {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the fragment reads all of its data from ItemSingleton.
     */
    public static EvoFragment newInstance()
    {
        EvoFragment fragment = new EvoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_evo, container, false);

        try
        {
            // Si l'application a planté le callback n'est pas initialisé
            if(ItemSingleton.getInstance().ContextSingletonMain == null)
            {
                // The view is returned with no fields bound, so m_plot stays null and no request
                // is sent.
                Intent goToNextActivity = new Intent(getActivity(), MainActivity.class);
                startActivity(goToNextActivity);
                return view;
            }
            else
            {
                // DetailTabActivity stores itself there in onCreate; any other type would throw
                // ClassCastException and reach the catch below.
                m_callbackTab = (InterfaceTab) ItemSingleton.getInstance().ContextSingletonTab;
            }
            E1 = (TextView)view.findViewById(R.id.equipe1);
            E2 = (TextView)view.findViewById(R.id.equipe2);
            Img1 = (ImageView)view.findViewById(R.id.imgE1);
            Img2 = (ImageView)view.findViewById(R.id.imgE2);
            m_plot = (GraphView)view.findViewById(R.id.plotEvo);
            m_ListeSerie = new ArrayList<>();

            // GetEvo returns early on a null list, so the list must exist before the request.
            if(m_itemEvo == null)
                m_itemEvo = new ArrayList<>();

            // The colours must exist before any answer reaches CreationPlot.
            InitListeCouleur();

            // Only queues the request; the graph and names are filled when the answer arrives.
            GetEvo();
        }
        catch(Exception ex)
        {
            // L'affichage de l'onglet a échoué : suppression du fragment
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.remove(this).commit();
        }

        return view;
    }

    public void onButtonPressed(Uri uri)
    {
        if (mListener != null)
        {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    private void InitListeCouleur()
    {
        m_ListeCouleur = new ArrayList<>();
        // Two entries, for team index 0 and team index 1.
        m_ListeCouleur.add(Color.parseColor("#4fa8e1"));
        m_ListeCouleur.add(Color.parseColor("#116621"));
    }

    private void CreationPlot()
    {
        try
        {
            // Null when onCreateView left early, for example after redirecting to MainActivity.
            if(m_plot == null)
                return;

            // Clears earlier series, so a second answer redraws the graph instead of stacking
            // lines.
            m_plot.removeAllSeries();
            int nbMatch = 0;

            for(int i=0; i< m_itemEvo.size();i++)
            {
               LineGraphSeries<DataPoint> lineGraphSeries = new  LineGraphSeries<>();

               // points must hold at least as many values as the list has items, since it is read
               // at the same index y.
               Double[] points = Tools.ItemToTableauEvo(m_itemEvo.get(i));
               for(int y = 0; y < m_itemEvo.get(i).size(); y++)
               {
                   Date d = Tools.StringToDateSansHeure(m_itemEvo.get(i).get(y).Getdate());
                   // GraphView's appendData needs each date to be no earlier than the previous
                   // point's; the order here is the one left by the reversal in onResponse. The
                   // series scrolls to the end, keeps at most 5000 points and is not redrawn after
                   // each point.
                   lineGraphSeries.appendData(new DataPoint(d,points[y]),true,5000,true);
               }

               // Overwritten for each list, so the size of the last list decides the label count
               // below.
               nbMatch = m_itemEvo.get(i).size();
               lineGraphSeries.setColor(m_ListeCouleur.get(i));
               lineGraphSeries.setDrawDataPoints(true);
               lineGraphSeries.setAnimated(true);
               lineGraphSeries.setThickness(10);

                // Series 0 takes the first team's name as its title, and any later series takes
                // the second team's name.
                if(i == 0)
                {
                    lineGraphSeries.setTitle(ItemSingleton.getInstance().GetItemMatch().Getn1());
                }
               else
                {
                    lineGraphSeries.setTitle(ItemSingleton.getInstance().GetItemMatch().Getn2());
                }

                m_ListeSerie.add(lineGraphSeries);
               m_plot.addSeries(lineGraphSeries);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            m_plot.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getContext(), sdf));
            // At most five date labels: 12 matches give 5, 3 give 3, and an empty last list gives
            // 0.
            m_plot.getGridLabelRenderer().setNumHorizontalLabels(nbMatch > 5 ? 5 : nbMatch);
            m_plot.getGridLabelRenderer().setVerticalAxisTitleTextSize(30);
            m_plot.getGridLabelRenderer().setHorizontalAxisTitleColor(ContextCompat.getColor(getContext(), R.color.colorVertGain));
            m_plot.getGridLabelRenderer().setVerticalAxisTitleColor(ContextCompat.getColor(getContext(), R.color.colorVertGain));
            m_plot.getGridLabelRenderer().setVerticalAxisTitle("");
            m_plot.getGridLabelRenderer().setTextSize(20);
            m_plot.getLegendRenderer().setTextSize(40);
            m_plot.getGridLabelRenderer().setHumanRounding(true);

            // Manual bounds apply only when the first team has data points.
            if(m_itemEvo.size() > 0 && m_itemEvo.get(0).size() > 0)
            {
                m_plot.getViewport().setYAxisBoundsManual(true);
                m_plot.getViewport().setXAxisBoundsManual(true);
                // The y axis tops out at -1 and, when the table is known, bottoms out at minus its
                // size: 20 entries give -20 to -1.
                m_plot.getViewport().setMaxY(-1);

                if(m_itemClassement != null && m_itemClassement.size() > 0)
                    m_plot.getViewport().setMinY(m_itemClassement.size()*-1);
            }
        }
        catch(Exception ex)
        {
            String test = ex.getMessage();
        }
    }

    public void GetEvo()
    {
        // Null only before onCreateView has run.
        if(m_itemEvo == null)
            return;

        try
        {
            ItemMatch item = ItemSingleton.getInstance().GetItemMatch();
            m_itemEvo.clear();

            final RequestQueue queue = ItemSingleton.getInstance().GetQueue(getContext());
            // The path is built from the two team ids, and the request is a POST with no body that
            // expects a JSON array.
            String url = "http://api.sports.example/SyneBex/GetEvo/" + item.Getid1() + "/" + item.Getid2();

            JsonArrayRequest jsObjRequest = new JsonArrayRequest(
                    Request.Method.POST,
                    url,
                    null,
                    new Response.Listener<JSONArray>()
                    {
                        @Override
                        public void onResponse(JSONArray response)
                        {
                            try
                            {
                                // An answer replaces the lists of any earlier one, so a repeated
                                // request never adds a third and fourth series.
                                if (m_itemEvo != null)
                                    m_itemEvo.clear();
                                // Each element is itself a JSON array of ItemEvo entries, one
                                // element per team. If an element is not an array, getJSONArray
                                // throws JSONException, which removes the tab.
                                for(int i=0; i < response.length(); i++)
                                {
                                    Gson gson = new GsonBuilder().create();
                                    // Typage en json
                                    ItemEvo[] item = gson.fromJson(response.getJSONArray(i).toString(), ItemEvo[].class);

                                    // A null parse result asks the activity to drop the Evo tab,
                                    // but the loop goes on and the plot is still built from the
                                    // other lists.
                                    if (item == null || m_itemEvo == null)
                                    {
                                        if (m_callbackTab != null)
                                            m_callbackTab.DelFragment("Evo");
                                    }
                                    else
                                    {
                                        // Copied into an ArrayList and reversed, so a received [a,
                                        // b, c] is stored as [c, b, a].
                                        List<ItemEvo> list = new ArrayList<>(Arrays.asList(item));
                                        Collections.reverse(list);
                                        m_itemEvo.add(list);
                                    }
                                }
                                // Drawing waits until every team's list is parsed, and then the
                                // names and logos are set.
                                CreationPlot();
                                MajNom();
                            }
                            catch(JSONException ex)
                            {
                                // Callback de la classe pere
                                if (m_callbackTab != null)
                                    m_callbackTab.DelFragment("Evo");
                            }
                        }

                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            // A failed call takes the Evo tab away, as a failed GetClassement does
                            // for Table.
                            if (m_callbackTab != null)
                                m_callbackTab.DelFragment("Evo");
                        }
                    }
            );
            // Volley delivers both listeners on the main thread, where views may be updated.
            queue.add(jsObjRequest);
        }
        catch(Exception ex)
        {

        }
    }

    /** Mise à jour des noms et des logos */
    public void MajNom()
    {
        // Needs E1, E2, Img1 and Img2, which onCreateView binds before any request is sent.
        // Picasso loads each logo URL asynchronously into its ImageView.
        E1.setText(ItemSingleton.getInstance().GetItemMatch().Getn1());
        E2.setText(ItemSingleton.getInstance().GetItemMatch().Getn2());
        // Mise à jour du logo
        Picasso.get().load(ItemSingleton.getInstance().GetItemMatch().Getlogo1()).into(Img1);
        Picasso.get().load(ItemSingleton.getInstance().GetItemMatch().Getlogo2()).into(Img2);
    }

    /** This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }
}
