/*
 * Shows the league table for the current match's league, with Home, Away and All views.
 * GetClassement POSTs the league id and uses Gson to parse each row into m_itemClassement. It then
 * splits the rows into one list per group in m_ListelisteClassement and has MajClassement work out
 * the chosen view. MajClassement rebuilds the flat list the adapter shows, with a header row for
 * each group. MajSelection then scrolls to the first row of either match team. The three buttons
 * only recompute from the grouped lists without sending a new request, and a failed request asks
 * the tab host to remove the Table tab.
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
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.GsonBuilder;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Interface.InterfaceTab;
import com.syneBex.Listener.ListviewClassementMatchAdapter;
import com.syneBex.Objet.ItemClassement;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ClassementFragment extends Fragment {

    /**
     * Tab host taken from the singleton; it is used only to remove this tab when loading fails.
     */
    InterfaceTab m_callbackTab=null;
    /**
     * Flat list bound to the adapter, holding group header rows and team rows. It is refilled in
     * place with clear and addAll, so the reference the adapter holds stays valid.
     */
    public List<ItemClassement> m_itemClassement;
    ListView m_listview;
    TextView m_Home,m_All,m_Away;
    /**
     * Team rows split by group, without header rows; every MajClassement rebuild starts from these
     * lists.
     */
    List<List<ItemClassement>> m_ListelisteClassement;
    public ListviewClassementMatchAdapter m_adaptaterClassement;
    private OnFragmentInteractionListener mListener;

    public ClassementFragment() {
        // Required empty public constructor
    }

    public static ClassementFragment newInstance() {
        ClassementFragment fragment = new ClassementFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_classement, container, false);

        try {
            if (ItemSingleton.getInstance().ContextSingletonMain==null){
                startActivity(new Intent(getActivity(), MainActivity.class));
                return v;
            }

            if (m_ListelisteClassement==null)m_ListelisteClassement=new ArrayList<>();
            if (m_itemClassement==null) m_itemClassement=new ArrayList<>();
            if (m_adaptaterClassement==null) m_adaptaterClassement=new ListviewClassementMatchAdapter(getActivity(), m_itemClassement);

            // The singleton's tab context is cast to InterfaceTab; if the cast fails it throws,
            // and the catch below removes the fragment.
            m_callbackTab = (InterfaceTab) ItemSingleton.getInstance().ContextSingletonTab;

            m_Home=(TextView) v.findViewById(R.id.buttonHome);
            m_Away=(TextView) v.findViewById(R.id.buttonAway);
            m_All=(TextView) v.findViewById(R.id.buttonAll);

            m_listview=(ListView) v.findViewById(R.id.listeClassementDetail);
            m_listview.setAdapter(m_adaptaterClassement);
            // Loading starts before the buttons get their listeners. A click before the response
            // arrives finds empty group lists and shows an empty table.
            GetClassement();
            ClickBouton();
        } catch (Exception e) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }

        return v;
    }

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
        if (m_itemClassement!=null){
            m_itemClassement.clear();
            m_itemClassement=null;
        }
        if (m_adaptaterClassement!=null)m_adaptaterClassement=null;
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void GetClassement(){
        // Returns once onDetach has nulled the list or the adapter.
        if (m_itemClassement==null || m_adaptaterClassement==null || m_ListelisteClassement==null) return;
        try {
            // Both lists are cleared before the request, so a reload does not add to the old rows.
            m_ListelisteClassement.clear();
            // The match comes from the singleton. If reading it or setting up the request throws,
            // the outer catch swallows the error and the table stays empty.
            ItemMatch m_ItemMatch =ItemSingleton.getInstance().GetItemMatch();
            m_itemClassement.clear();
            m_adaptaterClassement.notifyDataSetChanged();

            RequestQueue queue = ItemSingleton.getInstance().GetQueue(getActivity());
            String URL= "http://server.example/SyneBex/GetClassement/"+m_ItemMatch.GetIdLigue();

            JsonArrayRequest jsObjRequest = new JsonArrayRequest
                    (Request.Method.POST, URL, null, new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {

                            try {
                                for (int i=0;i<response.length();i++){
                                    ItemClassement m_ItemClassement=new GsonBuilder().create().fromJson(response.getJSONObject(i).toString(), ItemClassement.class);
                                    if (m_ItemClassement==null)continue;
                                    if (m_itemClassement!=null)m_itemClassement.add(m_ItemClassement);
                                }
                                // The order matters. MajListeListe must see only team rows, before
                                // any header rows go in. MajClassement(2) then clears the flat
                                // list, rebuilds it from the groups with the All figures and adds
                                // the headers again, so the table opens on the All view.
                                // MajSelection runs last because its position counts those
                                // headers.
                                MajListeListe();
                                AjoutNomLigue();
                                MajClassement(2);
                                MajSelection();
                                if (m_adaptaterClassement!=null)m_adaptaterClassement.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A row that cannot be read and a network error below both ask the
                                // tab host to remove the Table tab.
                                if (m_callbackTab != null) m_callbackTab.DelFragment("Table");
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (m_callbackTab != null) m_callbackTab.DelFragment("Table");
                        }
                    });
            queue.add(jsObjRequest);

        } catch (Exception e) {

        }





    }

    /**
     * Finds the first row belonging to either team of the match. position is that row's index in
     * the flat list, group header rows included.
     */
    void MajSelection(){
        if (m_itemClassement==null || m_listview==null)return;
        try {
            int position=0;
            for (ItemClassement m_ItemClassement : m_itemClassement) {
                // Team ids are ints in the singleton and text on the row, so they are compared as
                // strings.
                if (m_ItemClassement.GetIdEquipe().equals(String.valueOf(ItemSingleton.getInstance().IdEquipe1)) || m_ItemClassement.GetIdEquipe().equals(String.valueOf(ItemSingleton.getInstance().IdEquipe2))) {

                    // Stops at the first match; if neither team is found, the list is not
                    // scrolled.
                    m_listview.setSelection(position);
                    break;
                }
                position++;
            }

        } catch (Exception e) {

        }
    }

    /**
     * Each button marks itself with the highlight colour, sets the other two back to white and
     * rebuilds the table. Home is view 0, Away is 1 and All is 2.
     */
    private void ClickBouton(){
        if (m_Home==null || m_All==null || m_Away==null) return;

        m_Home.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                m_Away.setTextColor(ContextCompat.getColor(getContext(), R.color.ap_white));
                m_Home.setTextColor(ContextCompat.getColor(getContext(), R.color.colorVertGain));
                m_All.setTextColor(ContextCompat.getColor(getContext(),R.color.ap_white));
                MajClassement(0);

            }
        });

        m_Away.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_Away.setTextColor(ContextCompat.getColor(getContext(), R.color.colorVertGain));
                m_Home.setTextColor(ContextCompat.getColor(getContext(), R.color.ap_white));
                m_All.setTextColor(ContextCompat.getColor(getContext(),R.color.ap_white));
                MajClassement(1);

            }
        });

        m_All.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_All.setTextColor(ContextCompat.getColor(getContext(), R.color.colorVertGain));
                m_Home.setTextColor(ContextCompat.getColor(getContext(), R.color.ap_white));
                m_Away.setTextColor(ContextCompat.getColor(getContext(),R.color.ap_white));
                MajClassement(2);

            }
        });







    }

    /**
     * Builds one list per group. When a row's group differs from the previous row's group, every
     * row of that group is collected from the whole list. Rows A1, A2, B1 give [A1, A2] and [B1];
     * A2 is passed over because its group matches the row before it.
     */
    void MajListeListe(){
        if (m_itemClassement==null || m_ListelisteClassement==null ) return;
        String NomGroupe="";
        for (ItemClassement m_ItemClassement:m_itemClassement ){
            if (NomGroupe.equals(m_ItemClassement.GetGroupe())){
                continue;
            }
            NomGroupe=m_ItemClassement.GetGroupe();
            List<ItemClassement> nouvelleListe= new ArrayList<>();
            for (ItemClassement m_ItemClassement2:m_itemClassement ){
                if (m_ItemClassement2.GetGroupe().equals(NomGroupe)) nouvelleListe.add(m_ItemClassement2);
            }
            if (nouvelleListe.size()>0) m_ListelisteClassement.add(nouvelleListe);

        }



    }

    /**
     * Inserts a header row before each change of group, marked by point "-1" and carrying the
     * group name. A1, A2, B1 becomes [A], A1, A2, [B], B1.
     */
    void AjoutNomLigue(){
        if (m_itemClassement==null ) return;
        List<ItemClassement> m_ListeTemp=new ArrayList<>();
        String NomLigue="";
        for (ItemClassement m_ItemClassement:m_itemClassement){
            if (!NomLigue.equals(m_ItemClassement.GetGroupe())){
                NomLigue=m_ItemClassement.GetGroupe();
                // Only the point marker and the group name are set on this header row here.
                ItemClassement m_ItemNomLigue=new ItemClassement();
                m_ItemNomLigue.SetPoint("-1");
                m_ItemNomLigue.SetNom(NomLigue);
                m_ListeTemp.add(m_ItemNomLigue);
            }

            m_ListeTemp.add(m_ItemClassement);
        }
        // Refilled in place so the adapter keeps seeing the same list object.
        m_itemClassement.clear();
        m_itemClassement.addAll(m_ListeTemp);

    }

    /**
     * Walks the list looking for a row with the same team id and stops at the first one; an empty
     * list gives false.
     */
    Boolean TestSiExist( ItemClassement m_ItemClassement,List<ItemClassement> m_ListeClassementPhase){
        Boolean Resultat=false;
        for (ItemClassement m_ItemClassement2:m_ListeClassementPhase){
            if (m_ItemClassement.GetIdEquipe().equals(m_ItemClassement2.GetIdEquipe())){
                Resultat=true;
                break;
            }
        }
        return Resultat;
    }

    /**
     * Recomputes every row for one view and rebuilds the flat list. View 0 uses home figures, view
     * 1 uses away figures, and any other value uses the overall ones. Points are three per win
     * plus one per draw, so 5 wins and 2 draws give 17. The row objects themselves are
     * overwritten, so they hold the figures of the last view chosen.
     */
    void MajClassement(int IdType){

        if (m_itemClassement==null || m_adaptaterClassement==null ) return;
        try {
            // The list is cleared first. If an exception happens midway, for example on a count
            // that is not a number, the catch swallows it and the list holds only the groups
            // finished so far. In that case no header pass or adapter refresh is done.
            m_itemClassement.clear();

            for (List<ItemClassement> m_ListeClassementPhase:m_ListelisteClassement) {
                List<ItemClassement> m_ListeClassementTrier=new ArrayList<>();
                m_ListeClassementTrier.clear();
                int Pos=1;

                for (ItemClassement m_ItemClassementOrigine:m_ListeClassementPhase) {
                   

                    if (IdType == 0) {
                        int Point = Integer.parseInt(m_ItemClassementOrigine.GetMatchGagneHome()) * 3 + Integer.parseInt(m_ItemClassementOrigine.GetMatchNullHome());
                        m_ItemClassementOrigine.SetPoint(String.valueOf(Point));
                        int DiffBut = Integer.parseInt(m_ItemClassementOrigine.GetButPourHome()) - Integer.parseInt(m_ItemClassementOrigine.GetButContreHome());
                        // A positive difference gets a plus sign, so 12 scored and 7 conceded
                        // gives +5. Zero and negative values are printed as they are.
                        if (DiffBut > 0) {
                            m_ItemClassementOrigine.SetGoalDiff("+" + String.valueOf(DiffBut));
                        } else {
                            m_ItemClassementOrigine.SetGoalDiff(String.valueOf(DiffBut));
                        }
                        // The home and away views copy their played count into the field the All
                        // view fills, so one field holds matches played for every view.
                        m_ItemClassementOrigine.SetMatchJoueAll(m_ItemClassementOrigine.GetMatchJoueHome());
                        m_ListeClassementTrier.add(m_ItemClassementOrigine);

                    } else if (IdType == 1) {
                        int Point = Integer.parseInt(m_ItemClassementOrigine.GetMatchGagneExterieur()) * 3 + Integer.parseInt(m_ItemClassementOrigine.GetMatchNullExterieur());
                        m_ItemClassementOrigine.SetPoint(String.valueOf(Point));
                        m_ItemClassementOrigine.SetMatchJoueAll(m_ItemClassementOrigine.GetMatchJoueExterieur());
                        int DiffBut = Integer.parseInt(m_ItemClassementOrigine.GetButPourExterieur()) - Integer.parseInt(m_ItemClassementOrigine.GetButcontreExterieur());
                        if (DiffBut > 0) {
                            m_ItemClassementOrigine.SetGoalDiff("+" + String.valueOf(DiffBut));
                        } else {
                            m_ItemClassementOrigine.SetGoalDiff(String.valueOf(DiffBut));
                        }
                        m_ListeClassementTrier.add(m_ItemClassementOrigine);

                    } else {

                        // The All view works out matches played as wins plus draws plus losses.
                        int MatchJoue = Integer.parseInt(m_ItemClassementOrigine.GetMatchGagneAll()) + Integer.parseInt(m_ItemClassementOrigine.GetMatchNullAll()) + Integer.parseInt(m_ItemClassementOrigine.GetMatchPerduAll());
                        int Point = Integer.parseInt(m_ItemClassementOrigine.GetMatchGagneAll()) * 3 + Integer.parseInt(m_ItemClassementOrigine.GetMatchNullAll());
                        m_ItemClassementOrigine.SetPoint(String.valueOf(Point));
                        m_ItemClassementOrigine.SetMatchJoueAll(String.valueOf(MatchJoue));

                        int DiffBut = Integer.parseInt(m_ItemClassementOrigine.GetButPourAll()) - Integer.parseInt(m_ItemClassementOrigine.GetButcontreAll());
                        if (DiffBut > 0) {
                            m_ItemClassementOrigine.SetGoalDiff("+" + String.valueOf(DiffBut));
                        } else {
                            m_ItemClassementOrigine.SetGoalDiff(String.valueOf(DiffBut));
                        }

                        m_ListeClassementTrier.add(m_ItemClassementOrigine);
                    }

                }



                // Sorting happens only within the group, using ItemClassement's PointComparaison.
                // Positions are then numbered from 1 again in each group.
                Collections.sort(m_ListeClassementTrier, ItemClassement.PointComparaison);

                for (ItemClassement m_ItemClassementTrier:m_ListeClassementTrier) {
                    m_ItemClassementTrier.SetPos(String.valueOf(Pos));
                    Pos++;
                }

                m_itemClassement.addAll(m_ListeClassementTrier);


            }


            // Headers are added after sorting, so each one stays at the top of its group.
            AjoutNomLigue();

            m_adaptaterClassement.notifyDataSetChanged();


        } catch (Exception e) {
        }

    }

}
