/*
 * Shows the goal and event list of the current match with a running score. onCreateView binds a
 * list and a score label, then calls GetButeur, which POSTs the match id held by ItemSingleton and
 * uses Gson to turn each array element into an entry in m_ListeButeurTemp. AjusteListe then has
 * GetScore write a running score onto each entry and fill the label. After that, AjoutMiTemps
 * copies the entries into m_ListeButeur, the list the adapter shows, with a half-time row
 * inserted. onDetach nulls the shown list and adapter, so later calls stop at their null checks.
 */
package com.syneBex.Tab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.syneBex.Listener.ListviewButeurAdapter;
import com.syneBex.Objet.ItemButeur;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ButeurFragment extends Fragment {

    TextView m_Score;
    ListView m_listview;
    /**
     * Raw entries in the order the server sent them. GetScore writes into these and AjoutMiTemps
     * copies from them, so they must be filled before either runs.
     */
    List<ItemButeur> m_ListeButeurTemp;
    /**
     * The adapter holds this exact list, so while the adapter lives the list is only cleared and
     * refilled, never replaced.
     */
    public List<ItemButeur> m_ListeButeur;
    public ListviewButeurAdapter m_adaptaterButeur;
    private OnFragmentInteractionListener mListener;

    public ButeurFragment() {
        // Required empty public constructor
    }

    public static ButeurFragment newInstance() {
        ButeurFragment fragment = new ButeurFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_buteur, container, false);
        try {
            // When the singleton has no main context, MainActivity is started and the empty layout
            // is returned without binding or loading anything.
            if (ItemSingleton.getInstance().ContextSingletonMain==null){
                startActivity(new Intent(getActivity(), MainActivity.class));
                return v;
            }

            // Lists and adapter are created only when missing, so a recreated view reuses the ones
            // the fragment instance already keeps.
            if (m_ListeButeur == null) m_ListeButeur = new ArrayList<ItemButeur>();
            if (m_ListeButeurTemp == null)
                m_ListeButeurTemp = new ArrayList<>();

            if (m_adaptaterButeur==null) m_adaptaterButeur=new ListviewButeurAdapter(getActivity(), m_ListeButeur);
            m_listview=(ListView) v.findViewById(R.id.listeButeur);
            m_listview.setAdapter(m_adaptaterButeur);
            m_Score=(TextView) v.findViewById(R.id.score);
            GetButeur();

        } catch (Exception e) {
            // Any failure while binding removes this fragment rather than leaving a half-built
            // view.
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
        // m_ListeButeurTemp is kept here, so a response that arrives later still parses into it,
        // but AjoutMiTemps and the adapter refresh stop at their null checks.
        if (m_adaptaterButeur!=null)m_adaptaterButeur=null;
        if (m_ListeButeur!=null){
            m_ListeButeur.clear();
            m_ListeButeur=null;
        }
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void GetButeur() {

        // Returns once onDetach has nulled these, so nothing is loaded for a detached fragment.
        if (m_ListeButeur == null || m_adaptaterButeur==null) return;
        ItemMatch m_ItemMatch= ItemSingleton.getInstance().GetItemMatch();
        m_ListeButeur.clear();
        m_ListeButeurTemp.clear();
        // Empties the shown list at once, so old entries are not displayed while the request runs.
        m_adaptaterButeur.notifyDataSetChanged();

        RequestQueue queue = ItemSingleton.getInstance().GetQueue(getActivity());
        String URL = "http://server.example/SyneBex/GetButeur/"+m_ItemMatch.Getid();

        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.POST, URL, null, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int i=0;i<response.length();i++){
                                // A fresh Gson instance maps each element, through its JSON text,
                                // to an ItemButeur; elements mapped to null are skipped just
                                // below.
                                ItemButeur m_ItemButeur=new GsonBuilder().create().fromJson(response.getJSONObject(i).toString(), ItemButeur.class);
                                if (m_ItemButeur==null)continue;
                                if (m_ListeButeurTemp!=null)m_ListeButeurTemp.add(m_ItemButeur);
                            }
                            // Runs only after the whole array is parsed, so the score and the
                            // half-time row take every entry into account.
                            AjusteListe();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    // Network errors are ignored, which leaves the list empty because it was
                    // cleared before the request.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        queue.add(jsObjRequest);


    }

    private void AjusteListe(){
        if (m_ListeButeurTemp==null)return;
        // GetScore must run first, because AjoutMiTemps reads the running score that GetScore
        // stores on each entry.
        GetScore();
        AjoutMiTemps();
        if (m_adaptaterButeur!=null)m_adaptaterButeur.notifyDataSetChanged();
    }

    /**
     * Rebuilds m_ListeButeur from the raw entries and adds one half-time row before the first
     * entry past minute 45. Entries at minutes 20, 40 and 60 become 20, 40, half-time at 45, then
     * 60. If no entry is past minute 45, no half-time row is added.
     */
    private void AjoutMiTemps(){
        if (m_ListeButeurTemp==null || m_ListeButeur==null)return;
        m_ListeButeur.clear();
        ItemButeur m_ItemButeurMiTemps=null;
        boolean isAjout=false;
        String scoreMiTemps="0-0";
        for (ItemButeur m_ItemButeur:m_ListeButeurTemp){

            // AJOUT MI TEMPS
            if (Integer.parseInt(m_ItemButeur.GetTemps())<46){
                // Minutes up to 45 count as first half, and scoreMiTemps keeps the running score
                // of the last such entry.
                m_ListeButeur.add(m_ItemButeur);
                scoreMiTemps=m_ItemButeur.GetScoreIntermediaire();
            }else if (Integer.parseInt(m_ItemButeur.GetTemps())>45 && isAjout==false){
                m_ItemButeurMiTemps=new ItemButeur();
                m_ItemButeurMiTemps.SetTemps("45");
                m_ItemButeurMiTemps.SetType("Mi");
                m_ItemButeurMiTemps.SetIdEquipe("0");
                // The half-time row shows the score after the last first-half entry, so a goal
                // just after the break is not counted in it.
                m_ItemButeurMiTemps.SetScoreIntermediaire(scoreMiTemps);
                m_ListeButeur.add(m_ItemButeurMiTemps);
                // isAjout keeps later second-half entries from adding another half-time row.
                isAjout=true;
                m_ListeButeur.add(m_ItemButeur);
            }else{

                m_ListeButeur.add(m_ItemButeur);
            }



        }

    }

    /**
     * Counts goals per team, walking the entries in order and writing the score so far onto each
     * one. Only Normal Goal, Penalty and Own Goal count, each credited to whichever of the two
     * match team ids the entry carries. A goal by team 1, then a card, then a goal by team 2 gives
     * the entries 1-0, 1-0 and 1-1, and the label shows (1 : 1).
     */
    private void GetScore() {
        if (m_ListeButeurTemp==null)return;
        int But1=0;
        int But2=0;
        for (ItemButeur m_ItemButeur:m_ListeButeurTemp){
            if ((m_ItemButeur.GetDetail().equals("Normal Goal") || m_ItemButeur.GetDetail().equals("Penalty") ||  m_ItemButeur.GetDetail().equals("Own Goal")) && ItemSingleton.getInstance().IdEquipe1==Integer.parseInt(m_ItemButeur.GetIdEquipe())){
                But1++;

            }

            if ((m_ItemButeur.GetDetail().equals("Normal Goal") || m_ItemButeur.GetDetail().equals("Penalty") ||  m_ItemButeur.GetDetail().equals("Own Goal")) && ItemSingleton.getInstance().IdEquipe2==Integer.parseInt(m_ItemButeur.GetIdEquipe())){
                But2++;

            }

            m_ItemButeur.SetScoreIntermediaire("" + String.valueOf(But1) + "-" + String.valueOf(But2));
        }
        m_Score.setText("("+But1+" : "+But2+")");
    }

}
