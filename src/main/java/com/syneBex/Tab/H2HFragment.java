/*
 * Shows the head-to-head record between the two teams of the match held by ItemSingleton: a list
 * of past meetings, plus a header of home and away wins, draws, losses and goal averages for each
 * side. onCreateView builds the list around the shared m_ListeMatch, fills the header once, then
 * calls GetH2H. GetH2H clears the list and both stat holders and queues a POST request with both
 * team ids. When the JSON array comes back, each element becomes an ItemFaceToFace, and
 * AjusteListe recomputes the stats, redraws the header and refreshes the list, in that order.
 */
package com.syneBex.Tab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Listener.ListviewFaceToFaceAdapter;
import com.syneBex.Objet.ItemEvoStats;
import com.syneBex.Objet.ItemFaceToFace;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H2HFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    /**
     * Same list instance the adapter displays; rows are added and edited in place and then the
     * adapter is notified, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    public List<ItemFaceToFace> m_ListeMatch;
    public ListviewFaceToFaceAdapter m_adaptaterH2H;

    View m_view;
    ListView m_listview;

    TextView m_Score ;
    /**
     * Home and away tallies for team 1 (id1 of the selected match) and team 2; null between the
     * reset in GetH2H and the next CalculStatFaceAFace, which recreates them.
     */
    ItemEvoStats m_Equipe1 = null;
    ItemEvoStats m_Equipe2 = null;

    public static H2HFragment newInstance() {
        return new H2HFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // on initialise la vue du fragment
        m_view = inflater.inflate(R.layout.fragment_face_face, container, false);

        try
        {
            // Without the main context in the singleton the selected match cannot be read, so the
            // app goes back to MainActivity and the view is returned with no adapter or header
            // set.
            if(ItemSingleton.getInstance().ContextSingletonMain == null)
            {
                startActivity(new Intent(getActivity(), MainActivity.class));
                return m_view;
            }


            // on initialise la liste de match
            if(m_ListeMatch == null)
                m_ListeMatch = new ArrayList<>();

            // Fresh stat holders let the first MajValFaceToFace call fill the header with the
            // values a new ItemEvoStats holds, before any data arrives.
            if(m_Equipe1 == null)
                m_Equipe1 = new ItemEvoStats();

            if(m_Equipe2 == null)
                m_Equipe2 = new ItemEvoStats();

            // The adapter survives view recreation while the fragment stays attached; onDetach
            // nulls it, so the next onCreateView builds a new one over the new list.
            if(m_adaptaterH2H == null)
                m_adaptaterH2H = new ListviewFaceToFaceAdapter(getActivity(), m_ListeMatch);

            m_listview = (ListView) m_view.findViewById(R.id.listeFaceToFace);

            m_listview.setAdapter(m_adaptaterH2H);


            // Header first, so team names and logos show at once; the counts are redrawn only
            // after the response, through AjusteListe.
            MajValFaceToFace();
            // on va generer la liste des match h2h
            GetH2H();
        }
        catch (Exception ex)
        {

            // Any failure during setup removes this fragment rather than leaving a half-built
            // screen.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(H2HFragment.this)
                    .commit();
        }


        return m_view;
    }

    /**
     * Only forwards the uri when a listener is set; with mListener null the call has no effect.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Nulling the list and adapter makes a later GetH2H return early, and makes a response
        // arriving after detach skip its rows and AjusteListe.
        if(m_adaptaterH2H != null)
        {
            m_adaptaterH2H = null;
        }

        if( m_ListeMatch != null)
        {
            m_ListeMatch.clear();
            m_ListeMatch = null;
        }



        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }


    public void GetH2H()
    {
        // Both are non-null only after onCreateView has run and before onDetach.
        if(m_ListeMatch == null || m_adaptaterH2H  == null)
            return;

        final ItemMatch _itemSelect = ItemSingleton.getInstance().GetItemMatch();
        // on va enlever tous les matchs de la liste
        m_ListeMatch.clear();
        // The stats start again from zero, so a repeated request does not add onto the last totals.
        m_Equipe1 = null;
        m_Equipe2 = null;
        // Notifying now empties the visible list while the request is pending.
        m_adaptaterH2H.notifyDataSetChanged();

        // on interroge le service web
        RequestQueue queue = ItemSingleton.getInstance().GetQueue(getActivity());
        // The path carries team 1's id and then team 2's; the request body is null.
        String WSreq= "http://h2h-service.example/SyneBex/GetH2H/"+ _itemSelect.Getid1() + "/" + _itemSelect.Getid2();

        // requete POST qui renvoie la liste des confrontations
        JsonArrayRequest objectRequest = new JsonArrayRequest(Request.Method.POST, WSreq, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // on va parcourir la liste
                    JSONObject parent = null;

                    // An empty array leaves the list empty; AjusteListe still runs, and
                    // CalculStatFaceAFace returns right after recreating the stat holders, so the
                    // header shows their fresh values.
                    for(int i=0;i < response.length() ;i++ ){
                        parent = response.getJSONObject(i);

                        // on deserialise la confrontation
                        ItemFaceToFace _journ =  new GsonBuilder().create().fromJson(parent.toString(), ItemFaceToFace.class);
                        // Rows are appended in response order; the m_ListeMatch check covers a
                        // detach that happened while the request was pending.
                        if(_journ != null && m_ListeMatch != null) {
                            m_ListeMatch.add(_journ);
                        }
                    }

                    AjusteListe();

                } catch (JSONException e) {
                    // A malformed element stops the loop: rows already added stay in the list,
                    // AjusteListe is skipped, and the header is not recomputed.
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
            }
        });

        // ajoute le call a la file d'attente
        queue.add(objectRequest);
    }



    private void AjusteListe()
    {
        // Stats must be computed before the header is drawn, because MajValFaceToFace reads
        // m_Equipe1 and m_Equipe2 and stops early while they are null.
        if(m_ListeMatch == null)
            return;

        // on va calculer les stats
        CalculStatFaceAFace();

        // mise à jour des valeur d'entete
       MajValFaceToFace();

        if(m_adaptaterH2H  != null)
            m_adaptaterH2H.notifyDataSetChanged();
    }

    void MajValFaceToFace()
    {
        try
        {
            // Names and logos come straight from the selected match, so they appear even before
            // any stats exist; only the count fields wait for the null checks below.
            ItemMatch _match = ItemSingleton.getInstance().GetItemMatch();
            // on ajoute les flag

            ImageView Nflag1 = (ImageView) m_view.findViewById(R.id.imgE1);
            ImageView Nflag2 = (ImageView) m_view.findViewById(R.id.imgE2);

            Picasso.get().load(_match.Getlogo1()).into( Nflag1);
            Picasso.get().load(_match.Getlogo2()).into(Nflag2);


            TextView Dom = (TextView) m_view.findViewById(R.id.Dom);
            TextView Ext = (TextView) m_view.findViewById(R.id.Ext);
            TextView _ResNomE1 = (TextView) m_view.findViewById(R.id.ResNomE1);
            TextView _ResNomE3 = (TextView) m_view.findViewById(R.id.ResNomE3);


            Dom.setText( ItemSingleton.getInstance().GetItemMatch().Getn1());
            Ext.setText( ItemSingleton.getInstance().GetItemMatch().Getn2());
            _ResNomE1.setText(ItemSingleton.getInstance().GetItemMatch().Getn1() + " :");
            _ResNomE3.setText(ItemSingleton.getInstance().GetItemMatch().Getn2() + " :");

            TextView _E1DomV =(TextView)  m_view.findViewById(R.id.E1DomV);
            TextView _E1DomN =(TextView)  m_view.findViewById(R.id.E1DomN);
            TextView _E1DomD =(TextView)  m_view.findViewById(R.id.E1DomD);
            TextView _E1DomT =(TextView)  m_view.findViewById(R.id.E1DomT);

            TextView _E1ExtV =(TextView)  m_view.findViewById(R.id.E1ExtV);
            TextView _E1ExN =(TextView)  m_view.findViewById(R.id.E1ExN);
            TextView _E1ExD =(TextView)  m_view.findViewById(R.id.E1ExD);
            TextView _E1ExT =(TextView)  m_view.findViewById(R.id.E1ExT);

            TextView _E2DomV =(TextView)  m_view.findViewById(R.id.E2DomV);
            TextView _E2DomN =(TextView)  m_view.findViewById(R.id.E2DomN);
            TextView _E2DomD =(TextView)  m_view.findViewById(R.id.E2DomD);
            TextView _E2DomT =(TextView)  m_view.findViewById(R.id.E2DomT);

            TextView _E2ExtV =(TextView)  m_view.findViewById(R.id.E2ExtV);
            TextView _E2ExN =(TextView)  m_view.findViewById(R.id.E2ExtN);
            TextView _E2ExD =(TextView)  m_view.findViewById(R.id.E2ExtD);
            TextView _E2ExT =(TextView)  m_view.findViewById(R.id.E2ExtT);

            TextView MoyE1Dom =(TextView)  m_view.findViewById(R.id.E1MoyDom);
            TextView MoyE1Ext =(TextView)  m_view.findViewById(R.id.E1MoyExt);

            TextView MoyE2Dom =(TextView)  m_view.findViewById(R.id.E2MoyDom);
            TextView MoyE2Ext =(TextView)  m_view.findViewById(R.id.E2MoyExt);

            TextView r1 =(TextView)  m_view.findViewById(R.id.ResE1);
            TextView r2 =(TextView)  m_view.findViewById(R.id.ResE2);
            TextView r3 =(TextView)  m_view.findViewById(R.id.ResE3);



            // Null stat holders, as between a new request and its response, leave the count and
            // average fields as they were.
            if(m_Equipe1 == null)
                return;

            if(m_Equipe2 == null)
                return;

            // The pattern keeps at most one decimal and drops a trailing zero: 3.0 shows as 3, and
            // 2.25 shows as 2.2 under DecimalFormat's default half-even rounding.
            DecimalFormat df = new DecimalFormat("###.#");
            MoyE1Dom.setText(df.format(m_Equipe1.MoyButDom));
            MoyE1Ext.setText(df.format(m_Equipe1.MoyButExt ));
            MoyE2Dom.setText(df.format(m_Equipe2.MoyButDom));
            MoyE2Ext.setText(df.format(m_Equipe2.MoyButExt));

            _E1DomV.setText( String.valueOf(m_Equipe1.VicDom ));
            _E1DomN.setText( String.valueOf(m_Equipe1.NulDom));
            _E1DomD.setText( String.valueOf(m_Equipe1.DefDom));
            // The sum is the number of home meetings for team 1, the same count as NbMatchDom.
            _E1DomT.setText( String.valueOf(m_Equipe1.DefDom + m_Equipe1.NulDom + m_Equipe1.VicDom));

            _E1ExtV.setText( String.valueOf(m_Equipe1.VicExt ));
            _E1ExN.setText( String.valueOf(m_Equipe1.NulExt));
            _E1ExD.setText( String.valueOf(m_Equipe1.DefExt));
            _E1ExT.setText( String.valueOf(m_Equipe1.DefExt + m_Equipe1.NulExt + m_Equipe1.VicExt));

            _E2DomV.setText( String.valueOf(m_Equipe2.VicDom ));
            _E2DomN.setText( String.valueOf(m_Equipe2.NulDom));
            _E2DomD.setText( String.valueOf(m_Equipe2.DefDom));
            _E2DomT.setText( String.valueOf(m_Equipe2.DefDom + m_Equipe2.NulDom + m_Equipe2.VicDom));

            _E2ExtV.setText( String.valueOf(m_Equipe2.VicExt ));
            _E2ExN.setText( String.valueOf(m_Equipe2.NulExt));
            _E2ExD.setText( String.valueOf(m_Equipe2.DefExt));
            _E2ExT.setText( String.valueOf(m_Equipe2.DefExt + m_Equipe2.NulExt + m_Equipe2.VicExt));



            // b1 and b2 are each side's wins home and away. Every draw increments exactly one of
            // team 2's NulDom or NulExt, so b3 counts each draw once.
            int b1 = m_Equipe1.VicDom + m_Equipe1.VicExt;
            int b2 = m_Equipe2.VicDom + m_Equipe2.VicExt;
            // nombre total de nuls
            int b3 = m_Equipe2.NulDom + m_Equipe2.NulExt;

            r1.setText(String.valueOf(b1));
            r3.setText(String.valueOf(b2));
            r2.setText(String.valueOf(b3));

            // The side with more wins gets colorVertGain and the other colorRouge, and draws stay
            // dark grey. With b1=3 and b2=1, r1 is coloured colorVertGain and r3 colorRouge; equal
            // wins leave all three grey.
            if( b1> b2)
            {
                r1.setTextColor(ContextCompat.getColor(getContext(),R.color.colorVertGain));
                r3.setTextColor(ContextCompat.getColor(getContext(),R.color.colorRouge));
                r2.setTextColor(ContextCompat.getColor(getContext(),R.color.colorGrisFonce));
            }
            else if( b1 < b2)
            {
                r3.setTextColor(ContextCompat.getColor(getContext(),R.color.colorVertGain));
                r1.setTextColor(ContextCompat.getColor(getContext(),R.color.colorRouge));
                r2.setTextColor(ContextCompat.getColor(getContext(),R.color.colorGrisFonce));
            }

            else
            {
                r1.setTextColor(ContextCompat.getColor(getContext(),R.color.colorGrisFonce));
                r3.setTextColor(ContextCompat.getColor(getContext(),R.color.colorGrisFonce));
                r2.setTextColor(ContextCompat.getColor(getContext(),R.color.colorGrisFonce));
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Totals are added to the values held in m_Equipe1 and m_Equipe2, which GetH2H resets before
     * each request.
     */
    private void CalculStatFaceAFace()
    {
        try
        {
            if(m_Equipe1 == null)
                m_Equipe1 = new ItemEvoStats();

            if(m_Equipe2 == null)
                m_Equipe2 = new ItemEvoStats();

            ItemMatch _match = ItemSingleton.getInstance().GetItemMatch();

            if(m_ListeMatch == null || m_ListeMatch.size() == 0)
                return;


            // Names and dates are rewritten inside the shared list items, so the adapter shows
            // dashes in names as spaces and dashes in dates as slashes; running the loop again on
            // the same items changes nothing further.
            for ( ItemFaceToFace _confrontation : m_ListeMatch)
            {
                _confrontation.Sete1(_confrontation.Gete1().replace("-"," "));
                _confrontation.Sete2(_confrontation.Gete2().replace("-"," "));
                _confrontation.Setdt(_confrontation.Getdt().replace("-","/"));
                // on recupere score
                int _s1 = Integer.parseInt(_confrontation.Gets1());
                // Scores arrive as strings. A score that is not an integer makes parseInt throw
                // NumberFormatException, which ends the loop in the catch below with earlier rows
                // counted and no averages divided.
                int _s2 = Integer.parseInt(_confrontation.Gets2());

                // l'equipe 1 a joue a domicile
                if(_match.Getid1().equals(_confrontation.Getid1()))
                {
                    // The row's id1 is the home side, and _s1 is its score. A row is counted as a
                    // home game for team 1 when the selected match's id1 equals the row's id1.
                    // Rows that match neither id are skipped.
                    if ( _s1 > _s2)
                    {

                        // Each outcome is booked from both sides: a home win for team 1 is an away
                        // loss for team 2, and draws and losses mirror the same way.
                        m_Equipe1.VicDom ++; // il fait domicile

                        m_Equipe2.DefExt++; // il fait exterieur
                    }
                    else if ( _s1 == _s2)
                    {

                        m_Equipe1.NulDom ++;

                        m_Equipe2.NulExt++ ;
                    }
                    else
                    {

                        m_Equipe1.DefDom++;
                        m_Equipe2.VicExt++;
                    }


                    // on note l'equipe adversaire a des stats ext
                    m_Equipe2.MoyButExt += ( _s1 + _s2) ;
                    // E1 a domicile
                    m_Equipe1.MoyButDom += ( _s1 + _s2) ;

                    // MoyButDom and MoyButExt sum the goals of both sides per meeting, not one
                    // team's goals. After home games won 2-1 and 3-0, team 1's MoyButDom reaches 6
                    // and is divided by 2 below to give 3.
                    m_Equipe1.NbMatchDom++;
                    m_Equipe2.NbMatchExt++;
                }
                // l'equipe 1 a joue a l'exterieur
                else if(_match.Getid1().equals(_confrontation.Getid2()))
                {
                    // Here the row's id1 is team 2, so _s1 > _s2 is a home win for team 2 and an
                    // away loss for team 1.
                    if ( _s1 > _s2)
                    {

                        m_Equipe2.VicDom ++; // il fait domicile E2

                        m_Equipe1.DefExt++; // il fait exterieur e1
                    }
                    else if ( _s1 == _s2)
                    {

                        m_Equipe2.NulDom ++;

                        m_Equipe1.NulExt++ ;
                    }
                    else
                    {

                        m_Equipe2.DefDom++;
                        m_Equipe1.VicExt++;
                    }


                    // E1 a l'exterieur
                    m_Equipe1.MoyButExt += ( _s1 + _s2) ;
                    // E2 a domicile
                    m_Equipe2.MoyButDom += ( _s1 + _s2) ;
                    m_Equipe1.NbMatchExt++;
                    m_Equipe2.NbMatchDom++;
                }
            }

            // pour faire des stats
            if(m_Equipe1.NbMatchExt > 0)
                m_Equipe1.MoyButExt /= m_Equipe1.NbMatchExt;

            // Each division runs only when its match count is positive, so a side a team never
            // played on keeps its untouched total instead of dividing by zero.
            if(m_Equipe1.NbMatchDom > 0)
                m_Equipe1.MoyButDom /= m_Equipe1.NbMatchDom;

            if(m_Equipe2.NbMatchExt > 0)
                m_Equipe2.MoyButExt /= m_Equipe2.NbMatchExt;

            if(m_Equipe2.NbMatchDom > 0)
                m_Equipe2.MoyButDom /= m_Equipe2.NbMatchDom;
        }
        catch (Exception ex)
        {

        }
    }
}
