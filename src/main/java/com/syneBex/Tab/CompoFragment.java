/*
 * Fetches the lineup of the match held in ItemSingleton and draws both teams on a pitch of fixed
 * slots: one goalkeeper and four rows of five slots per side, plus a substitute list for each
 * team. onCreateView binds the views through InitItem and calls GetCompo. GetCompo's Volley
 * callback decodes the JSON into m_Item with Gson, then runs CreationCompo and CreationRemplacant.
 * CreationCompo shows only the slots each formation part needs and hands the players to
 * AjoutNumero, which writes them slot by slot through the shared counter m_IndexJoueur. A failed
 * request or an unusable formation replaces the pitch with a single message through CleanCompo.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Interface.InterfaceTab;
import com.syneBex.Listener.ListviewRemplacentAdapter;
import com.syneBex.Objet.ItemCompo;
import com.syneBex.Objet.ItemJoueur;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds every pitch view in its own field. The fields are set only by InitItem, so every method
 * that touches a slot needs InitItem to have run on the current view first. Team one's views end
 * in 1 or _1 and team two's in 2 or _2, and each method with E1 or E2 in its name works on one
 * team only.
 */
public class CompoFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    /**
     * Lineup decoded from the last server response. GetCompo sets it to null before each request,
     * and CreationCompo, CreationRemplacant and AjoutNumero read it after a response arrives.
     */
    ItemCompo m_Item;
    /**
     * Slot containers for team one, plus both goalkeepers, one group per formation row (def,
     * milieu, milieuOff, Att), each numbered 1 to 5. A row of n players uses a fixed subset: 1
     * shows slot 3, 2 shows slots 2 and 4, 3 shows slots 2 to 4, 4 shows slots 1, 2, 4 and 5, and
     * 5 shows all five.
     */
    LinearLayout m_gardien1,m_gardien2,m_def1_1,m_def2_1,m_def3_1,m_def4_1,m_def5_1,
            m_milieu1_1,m_milieu2_1,m_milieu3_1,m_milieu4_1,m_milieu5_1,
            m_milieuOff1_1, m_milieuOff2_1, m_milieuOff3_1, m_milieuOff4_1, m_milieuOff5_1,
            m_Att1_1,m_Att2_1,m_Att3_1,m_Att4_1,m_Att5_1;

    /**
     * Team two's outfield slot containers, numbered and shown with the same pattern per player
     * count as team one's.
     */
    LinearLayout m_def1_2,m_def2_2,m_def3_2,m_def4_2,m_def5_2,
            m_milieu1_2,m_milieu2_2,m_milieu3_2,m_milieu4_2,m_milieu5_2,
            m_milieuOff1_2, m_milieuOff2_2, m_milieuOff3_2, m_milieuOff4_2, m_milieuOff5_2,
            m_Att1_2,m_Att2_2,m_Att3_2,m_Att4_2,m_Att5_2;

    /**
     * Team crests, looked up again in CreationCompo each time a lineup is drawn, and filled by
     * Picasso from the match's logo addresses.
     */
    ImageView logo1, logo2;

    /**
     * List views for the two substitute lists, fed by the adapters held in m_AdaptateurRamplacant1
     * and m_AdaptateurRamplacant2.
     */
    ListView m_ListSubView1, m_ListSubView2;
    /**
     * Per-slot labels: each Numero label takes a player's number and each Nom label the player's
     * name, one pair for each slot container above, with the same row and slot suffix.
     */
    TextView m_Numerodef1_1,m_Numerodef1_2,m_Numerogardien1, m_Numerogardien2, m_Numerodef2_1, m_Numerodef2_2,m_Numerodef3_1,m_Numerodef3_2,m_Numerodef4_1,m_Numerodef4_2,m_Numerodef5_1,m_Numerodef5_2,
            m_Numeromilieu1_1,m_Numeromilieu1_2,m_Numeromilieu2_1,m_Numeromilieu2_2,m_Numeromilieu3_1,m_Numeromilieu3_2,m_Numeromilieu4_1,m_Numeromilieu4_2,m_Numeromilieu5_1,m_Numeromilieu5_2,
            m_NumeromilieuOff1_1,m_NumeromilieuOff1_2,m_NumeromilieuOff2_1,m_NumeromilieuOff2_2,m_NumeromilieuOff3_1,m_NumeromilieuOff3_2,m_NumeromilieuOff4_1,m_NumeromilieuOff4_2,m_NumeromilieuOff5_1,m_NumeromilieuOff5_2,
            m_NumeroAtt1_1,m_NumeroAtt1_2,m_NumeroAtt2_1,m_NumeroAtt2_2,m_NumeroAtt3_1,m_NumeroAtt3_2,m_NumeroAtt4_1,m_NumeroAtt4_2,m_NumeroAtt5_1,m_NumeroAtt5_2,
            m_Nomdef1_1,m_Nomdef1_2,m_Nomgardien1, m_Nomgardien2, m_Nomdef2_1, m_Nomdef2_2,m_Nomdef3_1,m_Nomdef3_2,m_Nomdef4_1,m_Nomdef4_2,m_Nomdef5_1,m_Nomdef5_2,
            m_Nommilieu1_1,m_Nommilieu1_2,m_Nommilieu2_1,m_Nommilieu2_2,m_Nommilieu3_1,m_Nommilieu3_2,m_Nommilieu4_1,m_Nommilieu4_2,m_Nommilieu5_1,m_Nommilieu5_2,
            m_NommilieuOff1_1,m_NommilieuOff1_2,m_NommilieuOff2_1,m_NommilieuOff2_2,m_NommilieuOff3_1,m_NommilieuOff3_2,m_NommilieuOff4_1,m_NommilieuOff4_2,m_NommilieuOff5_1,m_NommilieuOff5_2,
            m_NomAtt1_1,m_NomAtt1_2,m_NomAtt2_1,m_NomAtt2_2,m_NomAtt3_1,m_NomAtt3_2,m_NomAtt4_1,m_NomAtt4_2,m_NomAtt5_1,m_NomAtt5_2;

    /**
     * Coach labels, filled from m_Item at the end of CreationCompo.
     */
    TextView m_Coach1 , m_Coach2;
    /**
     * Formation and team-name labels. CleanCompo hides them and CreationCompo shows them again
     * with the formation strings and the match's team names.
     */
    TextView m_tactique1 , m_tactique2, m_Equipe1, m_Equipe2;

    /**
     * Adapters for the substitute lists. Each one wraps the list instance declared below, so
     * CreationRemplacant edits those lists in place and then notifies the adapters. Replacing a
     * list with a new object would leave its adapter showing the old one.
     */
    ListviewRemplacentAdapter m_AdaptateurRamplacant1, m_AdaptateurRamplacant2;
    /**
     * Substitutes of each team, rebuilt from m_Item's Sub1 and Sub2 strings by CreationRemplacant.
     */
    List<ItemJoueur> m_ListeRemplacant1, m_ListeRemplacant2;

    /**
     * Root of the inflated layout. Every findViewById in the fragment goes through it, so it must
     * be the view currently shown.
     */
    View m_view ;
    /**
     * Set while the pitch shows CleanCompo's message; a new view or a shown lineup clears it.
     */
    boolean m_CleanDejaFait = false;
    /**
     * Running position in the outfield player list while AjoutNumero fills one team. Each slot
     * written adds one, so each row writer starts where the previous one stopped. AjoutNumero
     * resets it to 0 before each team.
     */
    int m_IndexJoueur = 0;
    InterfaceTab m_callbackTab = null;
    /**
     * Scroll container of the page. It is sent back to the top after the view is set up and again
     * after each lineup is drawn.
     */
    ScrollView m_ScrollView ;

    public CompoFragment() {
        // Required empty public constructor
    }

    /**
     * Builds a fragment with no arguments, because all match data is read from ItemSingleton when
     * the view is created.
     */
    public static CompoFragment newInstance() {
        CompoFragment fragment = new CompoFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Inflates the layout, binds the views, attaches the substitute adapters and starts the lineup
     * request. The lineup is drawn later from the Volley callback, so this method returns before
     * any player appears on the pitch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        m_view = inflater.inflate(R.layout.fragment_compo, container, false);
        try
        {
            // With no main context in the singleton, MainActivity is started and the bare layout
            // is returned before any binding. No slot field is set for this view and no request is
            // made.
            if ( ItemSingleton.getInstance().ContextSingletonMain == null)
            {
                Intent myIntent = new Intent(getActivity(), MainActivity.class);
                startActivity(myIntent);
                return m_view;
            }
            // The substitute lists and the scroll container are bound here, and the pitch slots
            // are bound later by InitItem.
            m_ListSubView1 = (ListView) m_view.findViewById(R.id.ListSub1);
            m_ListSubView2 = (ListView) m_view.findViewById(R.id.ListSub2);

            m_ScrollView = (ScrollView) m_view.findViewById(R.id.groupsScrollView);

            // Lists and adapters are created only when missing. A fragment whose view is rebuilt
            // therefore keeps the same list objects its adapters already wrap.
            if ( m_ListeRemplacant1 == null)
                m_ListeRemplacant1 = new ArrayList<>();

            if ( m_ListeRemplacant2 == null)
                m_ListeRemplacant2 = new ArrayList<>();

            if ( m_AdaptateurRamplacant1 == null)
                m_AdaptateurRamplacant1 = new ListviewRemplacentAdapter(getActivity(),m_ListeRemplacant1);

            if ( m_AdaptateurRamplacant2 == null)
                m_AdaptateurRamplacant2 = new ListviewRemplacentAdapter(getActivity(),m_ListeRemplacant2);

            // Adapters are attached on every call because a rebuilt view has new ListView objects
            // that know nothing of the adapters.
            m_ListSubView1.setAdapter(m_AdaptateurRamplacant1);
            m_ListSubView2.setAdapter(m_AdaptateurRamplacant2);

            // InitItem must come before GetCompo, because the request's callbacks write into the
            // slot fields that InitItem binds.
            InitItem();
            // A freshly inflated layout has not had CleanCompo applied, so the flag is cleared. A
            // later failure can then hide this new pitch.
            m_CleanDejaFait = false;

            m_callbackTab = (InterfaceTab)ItemSingleton.getInstance().ContextSingletonTab;
            GetCompo();

            // Starts at the top of the page. The lineup arrives later, and the response callback
            // scrolls to the top again.
            m_ScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        catch (Exception e)
        {
            // Any failure during setup removes this fragment from its activity, so a half-bound
            // view is not left on screen.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }

        return m_view ;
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
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Binds every slot container and label of the current m_view to its field. It must run after
     * each inflation, because fields from an earlier view would point to views that are no longer
     * shown. Team two's goalkeeper ids are spelled differently from the others (Gardien_2 and
     * BGardien_2), so a layout rename must follow these exact ids.
     */
    public void InitItem()
    {
        // Coach labels are bound without a cast, which relies on findViewById's generic return
        // type.
        m_Coach1 = m_view.findViewById(R.id.coach1);
        m_Coach2 = m_view.findViewById(R.id.coach2);
        m_gardien1 = (LinearLayout)m_view.findViewById(R.id.LinearGardien1_1);
        m_gardien2 = (LinearLayout)m_view.findViewById(R.id.LinearGardien1_2);
        m_def1_1 = (LinearLayout)m_view.findViewById(R.id.Lineardef1_1);
        m_def2_1 = (LinearLayout)m_view.findViewById(R.id.Lineardef2_1);
        m_def3_1 = (LinearLayout)m_view.findViewById(R.id.Lineardef3_1);
        m_def4_1 = (LinearLayout)m_view.findViewById(R.id.Lineardef4_1);
        m_def5_1 = (LinearLayout)m_view.findViewById(R.id.Lineardef5_1);
        m_milieu1_1 = (LinearLayout)m_view.findViewById(R.id.LinearMilieu1_1);
        m_milieu2_1= (LinearLayout)m_view.findViewById(R.id.LinearMilieu2_1);
        m_milieu3_1 = (LinearLayout)m_view.findViewById(R.id.LinearMilieu3_1);
        m_milieu4_1= (LinearLayout)m_view.findViewById(R.id.LinearMilieu4_1);
        m_milieu5_1 = (LinearLayout)m_view.findViewById(R.id.LinearMilieu5_1);
        m_milieuOff1_1= (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff1_1);
        m_milieuOff2_1 = (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff2_1);
        m_milieuOff3_1= (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff3_1);
        m_milieuOff4_1 = (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff4_1);
        m_milieuOff5_1= (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff5_1);
        m_Att1_1 = (LinearLayout)m_view.findViewById(R.id.LinearAtt1_1);
        m_Att2_1 = (LinearLayout)m_view.findViewById(R.id.LinearAtt2_1);
        m_Att3_1 = (LinearLayout)m_view.findViewById(R.id.LinearAtt3_1);
        m_Att4_1 = (LinearLayout)m_view.findViewById(R.id.LinearAtt4_1);
        m_Att5_1 = (LinearLayout)m_view.findViewById(R.id.LinearAtt5_1);

        // Team two's four outfield rows. Its goalkeeper container was bound above with team one's.
        m_def1_2 = (LinearLayout)m_view.findViewById(R.id.Lineardef1_2);
        m_def2_2 = (LinearLayout)m_view.findViewById(R.id.Lineardef2_2);
        m_def3_2 = (LinearLayout)m_view.findViewById(R.id.Lineardef3_2);
        m_def4_2 = (LinearLayout)m_view.findViewById(R.id.Lineardef4_2);
        m_def5_2 = (LinearLayout)m_view.findViewById(R.id.Lineardef5_2);
        m_milieu1_2 = (LinearLayout)m_view.findViewById(R.id.LinearMilieu1_2);
        m_milieu2_2= (LinearLayout)m_view.findViewById(R.id.LinearMilieu2_2);
        m_milieu3_2 = (LinearLayout)m_view.findViewById(R.id.LinearMilieu3_2);
        m_milieu4_2= (LinearLayout)m_view.findViewById(R.id.LinearMilieu4_2);
        m_milieu5_2 = (LinearLayout)m_view.findViewById(R.id.LinearMilieu5_2);
        m_milieuOff1_2= (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff1_2);
        m_milieuOff2_2 = (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff2_2);
        m_milieuOff3_2= (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff3_2);
        m_milieuOff4_2 = (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff4_2);
        m_milieuOff5_2= (LinearLayout)m_view.findViewById(R.id.LinearMilieuOff5_2);
        m_Att1_2 = (LinearLayout)m_view.findViewById(R.id.LinearAtt1_2);
        m_Att2_2 = (LinearLayout)m_view.findViewById(R.id.LinearAtt2_2);
        m_Att3_2 = (LinearLayout)m_view.findViewById(R.id.LinearAtt3_2);
        m_Att4_2 = (LinearLayout)m_view.findViewById(R.id.LinearAtt4_2);
        m_Att5_2 = (LinearLayout)m_view.findViewById(R.id.LinearAtt5_2);
        m_tactique1 = (TextView) m_view.findViewById(R.id.tactique1);
        m_tactique2= (TextView) m_view.findViewById(R.id.tactique2);
        m_Equipe1 = (TextView) m_view.findViewById(R.id.equipe1);
        m_Equipe2= (TextView) m_view.findViewById(R.id.equipe2);

        // Number labels carry a B before the id of the matching name label, for example Bdef1_1
        // for the number and def1_1 for the name in the same slot.
        m_Numerogardien1 = (TextView) m_view.findViewById(R.id.Bgardien1);
        m_Numerogardien2 = (TextView) m_view.findViewById(R.id.BGardien_2);
        m_Numerodef1_1 = (TextView) m_view.findViewById(R.id.Bdef1_1);
        m_Numerodef2_1 = (TextView) m_view.findViewById(R.id.Bdef2_1);
        m_Numerodef3_1 = (TextView) m_view.findViewById(R.id.Bdef3_1);
        m_Numerodef4_1 = (TextView) m_view.findViewById(R.id.Bdef4_1);
        m_Numerodef5_1 = (TextView) m_view.findViewById(R.id.Bdef5_1);
        m_Numeromilieu1_1 = (TextView) m_view.findViewById(R.id.Bmilieu1_1);
        m_Numeromilieu2_1 = (TextView) m_view.findViewById(R.id.Bmilieu2_1);
        m_Numeromilieu3_1 = (TextView) m_view.findViewById(R.id.Bmilieu3_1);
        m_Numeromilieu4_1 = (TextView) m_view.findViewById(R.id.Bmilieu4_1);
        m_Numeromilieu5_1 = (TextView) m_view.findViewById(R.id.Bmilieu5_1);
        m_NumeromilieuOff1_1 = (TextView) m_view.findViewById(R.id.BmilieuOff1_1);
        m_NumeromilieuOff2_1 = (TextView) m_view.findViewById(R.id.BmilieuOff2_1);
        m_NumeromilieuOff3_1 = (TextView) m_view.findViewById(R.id.BmilieuOff3_1);
        m_NumeromilieuOff4_1 = (TextView) m_view.findViewById(R.id.BmilieuOff4_1);
        m_NumeromilieuOff5_1 = (TextView) m_view.findViewById(R.id.BmilieuOff5_1);
        m_NumeroAtt1_1 = (TextView) m_view.findViewById(R.id.BAtt1_1);
        m_NumeroAtt2_1= (TextView) m_view.findViewById(R.id.BAtt2_1);
        m_NumeroAtt3_1 = (TextView) m_view.findViewById(R.id.BAtt3_1);
        m_NumeroAtt4_1 = (TextView) m_view.findViewById(R.id.BAtt4_1);
        m_NumeroAtt5_1 = (TextView) m_view.findViewById(R.id.BAtt5_1);

        m_Numerodef1_2 = (TextView) m_view.findViewById(R.id.Bdef1_2);
        m_Numerodef2_2 = (TextView) m_view.findViewById(R.id.Bdef2_2);
        m_Numerodef3_2 = (TextView) m_view.findViewById(R.id.Bdef3_2);
        m_Numerodef4_2 = (TextView) m_view.findViewById(R.id.Bdef4_2);
        m_Numerodef5_2 = (TextView) m_view.findViewById(R.id.Bdef5_2);
        m_Numeromilieu1_2 = (TextView) m_view.findViewById(R.id.Bmilieu1_2);
        m_Numeromilieu2_2= (TextView) m_view.findViewById(R.id.Bmilieu2_2);
        m_Numeromilieu3_2 = (TextView) m_view.findViewById(R.id.Bmilieu3_2);
        m_Numeromilieu4_2= (TextView) m_view.findViewById(R.id.Bmilieu4_2);
        m_Numeromilieu5_2 = (TextView) m_view.findViewById(R.id.Bmilieu5_2);
        m_NumeromilieuOff1_2= (TextView) m_view.findViewById(R.id.BmilieuOff1_2);
        m_NumeromilieuOff2_2 = (TextView) m_view.findViewById(R.id.BmilieuOff2_2);
        m_NumeromilieuOff3_2= (TextView) m_view.findViewById(R.id.BmilieuOff3_2);
        m_NumeromilieuOff4_2 = (TextView) m_view.findViewById(R.id.BmilieuOff4_2);
        m_NumeromilieuOff5_2= (TextView) m_view.findViewById(R.id.BmilieuOff5_2);
        m_NumeroAtt1_2 = (TextView) m_view.findViewById(R.id.BAtt1_2);
        m_NumeroAtt2_2 = (TextView) m_view.findViewById(R.id.BAtt2_2);
        m_NumeroAtt3_2 = (TextView) m_view.findViewById(R.id.BAtt3_2);
        m_NumeroAtt4_2 = (TextView) m_view.findViewById(R.id.BAtt4_2);
        m_NumeroAtt5_2 = (TextView) m_view.findViewById(R.id.BAtt5_2);

        // Name labels, paired with the number labels above by the same id without the leading B.
        m_Nomgardien1 = (TextView) m_view.findViewById(R.id.gardien1);
        m_Nomgardien2 = (TextView) m_view.findViewById(R.id.Gardien_2);
        m_Nomdef1_1 = (TextView) m_view.findViewById(R.id.def1_1);
        m_Nomdef2_1 = (TextView) m_view.findViewById(R.id.def2_1);
        m_Nomdef3_1 = (TextView) m_view.findViewById(R.id.def3_1);
        m_Nomdef4_1 = (TextView) m_view.findViewById(R.id.def4_1);
        m_Nomdef5_1 = (TextView) m_view.findViewById(R.id.def5_1);
        m_Nommilieu1_1 = (TextView) m_view.findViewById(R.id.milieu1_1);
        m_Nommilieu2_1 = (TextView) m_view.findViewById(R.id.milieu2_1);
        m_Nommilieu3_1 = (TextView) m_view.findViewById(R.id.milieu3_1);
        m_Nommilieu4_1 = (TextView) m_view.findViewById(R.id.milieu4_1);
        m_Nommilieu5_1 = (TextView) m_view.findViewById(R.id.milieu5_1);
        m_NommilieuOff1_1 = (TextView) m_view.findViewById(R.id.milieuOff1_1);
        m_NommilieuOff2_1 = (TextView) m_view.findViewById(R.id.milieuOff2_1);
        m_NommilieuOff3_1 = (TextView) m_view.findViewById(R.id.milieuOff3_1);
        m_NommilieuOff4_1 = (TextView) m_view.findViewById(R.id.milieuOff4_1);
        m_NommilieuOff5_1 = (TextView) m_view.findViewById(R.id.milieuOff5_1);
        m_NomAtt1_1 = (TextView) m_view.findViewById(R.id.Att1_1);
        m_NomAtt2_1 = (TextView) m_view.findViewById(R.id.Att2_1);
        m_NomAtt3_1 = (TextView) m_view.findViewById(R.id.Att3_1);
        m_NomAtt4_1 = (TextView) m_view.findViewById(R.id.Att4_1);
        m_NomAtt5_1 = (TextView) m_view.findViewById(R.id.Att5_1);

        m_Nomdef1_2 = (TextView) m_view.findViewById(R.id.def1_2);
        m_Nomdef2_2 = (TextView) m_view.findViewById(R.id.def2_2);
        m_Nomdef3_2 = (TextView) m_view.findViewById(R.id.def3_2);
        m_Nomdef4_2 = (TextView) m_view.findViewById(R.id.def4_2);
        m_Nomdef5_2 = (TextView) m_view.findViewById(R.id.def5_2);
        m_Nommilieu1_2 = (TextView) m_view.findViewById(R.id.milieu1_2);
        m_Nommilieu2_2 = (TextView) m_view.findViewById(R.id.milieu2_2);
        m_Nommilieu3_2 = (TextView) m_view.findViewById(R.id.milieu3_2);
        m_Nommilieu4_2 = (TextView) m_view.findViewById(R.id.milieu4_2);
        m_Nommilieu5_2 = (TextView) m_view.findViewById(R.id.milieu5_2);
        m_NommilieuOff1_2 = (TextView) m_view.findViewById(R.id.milieuOff1_2);
        m_NommilieuOff2_2= (TextView) m_view.findViewById(R.id.milieuOff2_2);
        m_NommilieuOff3_2= (TextView) m_view.findViewById(R.id.milieuOff3_2);
        m_NommilieuOff4_2= (TextView) m_view.findViewById(R.id.milieuOff4_2);
        m_NommilieuOff5_2= (TextView) m_view.findViewById(R.id.milieuOff5_2);
        m_NomAtt1_2 = (TextView) m_view.findViewById(R.id.Att1_2);
        m_NomAtt2_2 = (TextView) m_view.findViewById(R.id.Att2_2);
        m_NomAtt3_2 = (TextView) m_view.findViewById(R.id.Att3_2);
        m_NomAtt4_2 = (TextView) m_view.findViewById(R.id.Att4_2);
        m_NomAtt5_2 = (TextView) m_view.findViewById(R.id.Att5_2);

        m_tactique1 = (TextView) m_view.findViewById(R.id.tactique1);
        m_tactique2= (TextView) m_view.findViewById(R.id.tactique2);
        m_Equipe1 = (TextView) m_view.findViewById(R.id.equipe1);
        m_Equipe2= (TextView) m_view.findViewById(R.id.equipe2);
    }

    /**
     * Requests the current match's lineup and draws it when the response comes. Volley delivers
     * both callbacks on the main thread, so they can update the views directly. The request starts
     * with the view already bound by InitItem.
     */
    public  void  GetCompo ()
    {
        // The match's id is appended to the request path, so a match whose id is 12 is requested
        // at a path ending in GetCompo/12.
        ItemMatch m_match = ItemSingleton.getInstance().GetItemMatch();
        // m_Item is cleared first, so nothing drawn later can come from a lineup fetched for an
        // earlier match.
        m_Item = null;
        String Id = m_match.Getid();
        String url = "http://compo.example/SyneBex/GetCompo/" + Id;

        try
        {
            // Every call shares the app's one request queue.
            final RequestQueue queue = ItemSingleton.getInstance().GetQueue(getActivity());
            // POST with no body: the match id travels only in the path.
            JsonObjectRequest objectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    null,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            // Gson fills ItemCompo from the JSON object. A response key must match
                            // an ItemCompo field name to be read, and fields with no matching key
                            // are not set by Gson.
                            Gson gson = new GsonBuilder().create();
                            m_Item = gson.fromJson(response.toString() , ItemCompo.class);

                            // The pitch is drawn before the substitutes, and the scroll runs last
                            // so the page starts at the top once both are filled.
                            if ( m_Item != null)
                            {
                                CreationCompo();
                                CreationRemplacant();

                                m_ScrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            // A failed call shows CleanCompo's message instead of a stale lineup.
                            CleanCompo();
                        }
                    }
            );
            // The request runs asynchronously. GetCompo returns at once, and all drawing happens
            // in the callbacks above.
            queue.add(objectRequest);
        }
        catch (Exception e)
        {
            // Errors while building or queuing the request are dropped.
            e.getMessage();
        }
    }

    /**
     * Rebuilds both substitute lists from m_Item's Sub1 and Sub2 strings and refreshes the list
     * views. These strings use "-aa-" between fields, like the starting strings, with five fields
     * per record.
     */
    void CreationRemplacant()
    {
        // Lists and adapters are created only in onCreateView. Without them there is nothing to
        // fill, so the method stops before any parsing.
        if (( m_ListeRemplacant1 == null) || ( m_ListeRemplacant2 == null) || (m_AdaptateurRamplacant1 == null) || ( m_AdaptateurRamplacant2 == null))
            return;
        // Lists are cleared in place before parsing, so a second response replaces the previous
        // substitutes instead of adding to them.
        m_ListeRemplacant1.clear();
        m_ListeRemplacant2.clear();

        // A null lineup stops here, after the clear, leaving both lists empty.
        if ( m_Item == null)
            return;

        // This split has no limit, so trailing empty fields are dropped. The loops below need only
        // a record's number and name to be present.
        String Sub1[] = m_Item.GetSub1().split("-aa-");
        String Sub2[] = m_Item.GetSub2().split("-aa-");

        // Each substitute takes five fields; only the number and the name are shown
        for (int j = 0 ; j + 1 < Sub1.length; j = j + 5)
        {
            // With two records, ten fields, j takes 0 and 5 and reads fields 0 and 1, then 5 and
            // 6. If the last record's three trailing fields are empty, the array has 7 fields and
            // j = 5 still passes 6 < 7.
            ItemJoueur Joueur = new ItemJoueur();
            Joueur.SetNumero(Sub1[j]);
            Joueur.SetNom(Sub1[j + 1]);
            m_ListeRemplacant1.add(Joueur);
        }

        // Team two's substitutes are parsed the same way into the second list.
        for (int j = 0 ; j + 1 < Sub2.length; j = j + 5)
        {
            ItemJoueur Joueur = new ItemJoueur();
            Joueur.SetNumero(Sub2[j]);
            Joueur.SetNom(Sub2[j + 1]);
            m_ListeRemplacant2.add(Joueur);
        }

        // The lists were edited in place, so the adapters must be told to redraw their rows.
        m_AdaptateurRamplacant1.notifyDataSetChanged();
        m_AdaptateurRamplacant2.notifyDataSetChanged();
    }

    /**
     * Turns the pitch into a single message. Every slot and the formation and team labels are
     * hidden, except the milieuOff3_1 slot: its name label shows "No data..." and its number is
     * hidden. Runs once until the flag is cleared, and InitItem must have run first.
     */
    void CleanCompo()
    {
        if (m_CleanDejaFait == true)
            return;

        // INVISIBLE keeps each slot's space in the layout, so the one container left shown stays
        // where it sits on the pitch.
        m_gardien1.setVisibility(View.INVISIBLE);
        m_gardien2.setVisibility(View.INVISIBLE);
        m_def1_1.setVisibility(View.INVISIBLE);
        m_def2_1.setVisibility(View.INVISIBLE);
        m_def3_1.setVisibility(View.INVISIBLE);
        m_def4_1.setVisibility(View.INVISIBLE);
        m_def5_1.setVisibility(View.INVISIBLE);
        m_milieu1_1.setVisibility(View.INVISIBLE);
        m_milieu2_1.setVisibility(View.INVISIBLE);
        m_milieu3_1.setVisibility(View.INVISIBLE);
        m_milieu4_1.setVisibility(View.INVISIBLE);
        m_milieu5_1.setVisibility(View.INVISIBLE);
        m_milieuOff1_1.setVisibility(View.INVISIBLE);
        m_milieuOff2_1.setVisibility(View.INVISIBLE);
        // milieuOff3_1 is the only container kept visible, because its name label carries the
        // message set below.
        m_milieuOff3_1.setVisibility(View.VISIBLE);
        m_milieuOff4_1.setVisibility(View.INVISIBLE);
        m_milieuOff5_1.setVisibility(View.INVISIBLE);
        m_Att1_1.setVisibility(View.INVISIBLE);
        m_Att2_1.setVisibility(View.INVISIBLE);
        m_Att3_1.setVisibility(View.INVISIBLE);
        m_Att4_1.setVisibility(View.INVISIBLE);
        m_Att5_1.setVisibility(View.INVISIBLE);

        // All of team two's rows are hidden, including its milieuOff3 slot, so the message appears
        // only on team one's side.
        m_def1_2.setVisibility(View.INVISIBLE);
        m_def2_2.setVisibility(View.INVISIBLE);
        m_def3_2.setVisibility(View.INVISIBLE);
        m_def4_2.setVisibility(View.INVISIBLE);
        m_def5_2.setVisibility(View.INVISIBLE);
        m_milieu1_2.setVisibility(View.INVISIBLE);
        m_milieu2_2.setVisibility(View.INVISIBLE);
        m_milieu3_2.setVisibility(View.INVISIBLE);
        m_milieu4_2.setVisibility(View.INVISIBLE);
        m_milieu5_2.setVisibility(View.INVISIBLE);
        m_milieuOff1_2.setVisibility(View.INVISIBLE);
        m_milieuOff2_2 .setVisibility(View.INVISIBLE);
        m_milieuOff3_2.setVisibility(View.INVISIBLE);
        m_milieuOff4_2.setVisibility(View.INVISIBLE);
        m_milieuOff5_2.setVisibility(View.INVISIBLE);
        m_Att1_2.setVisibility(View.INVISIBLE);
        m_Att2_2.setVisibility(View.INVISIBLE);
        m_Att3_2.setVisibility(View.INVISIBLE);
        m_Att4_2.setVisibility(View.INVISIBLE);
        m_Att5_2.setVisibility(View.INVISIBLE);

        // Formation and team-name labels are hidden too. Crests, coach labels and substitute lists
        // are not changed here.
        m_tactique1.setVisibility(View.INVISIBLE);
        m_tactique2.setVisibility(View.INVISIBLE);
        m_Equipe1.setVisibility(View.INVISIBLE);
        m_Equipe2.setVisibility(View.INVISIBLE);

        // These are the same views as m_NommilieuOff3_1 and m_NumeromilieuOff3_1, looked up again
        // by id.
        TextView milieuOff3_1 = (TextView)m_view.findViewById(R.id.milieuOff3_1);
        TextView BmilieuOff3_1 = (TextView)m_view.findViewById(R.id.BmilieuOff3_1);

        // CreationCompo must show this number label again before a lineup can show a number in
        // this slot.
        BmilieuOff3_1.setVisibility(View.INVISIBLE);
        // The message replaces the name text. AjoutNumero writes a player's name over it once a
        // formation fills this slot.
        milieuOff3_1.setText("No data...");

        // Later calls return at once until a new view or a shown lineup clears the flag.
        m_CleanDejaFait = true;
    }

    /**
     * Shows team one's attack slots for a row of Valeur players and hides the rest. For example,
     * "3" shows slots 2, 3 and 4. A value outside "1" to "5" matches no case and leaves the row's
     * visibility unchanged, so after CleanCompo it stays hidden.
     */
    void MajAttE1(String Valeur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_Att1_1.setVisibility(View.INVISIBLE);
                m_Att2_1.setVisibility(View.INVISIBLE);
                m_Att3_1.setVisibility(View.VISIBLE);
                m_Att4_1.setVisibility(View.INVISIBLE);
                m_Att5_1.setVisibility(View.INVISIBLE);
                break;
            }
            // Two players use the slots either side of the centre, 2 and 4.
            case"2":
            {
                m_Att1_1.setVisibility(View.INVISIBLE);
                m_Att2_1.setVisibility(View.VISIBLE);
                m_Att3_1.setVisibility(View.INVISIBLE);
                m_Att4_1.setVisibility(View.VISIBLE);
                m_Att5_1.setVisibility(View.INVISIBLE);
                break;
            }
            case"3":
            {
                m_Att1_1.setVisibility(View.INVISIBLE);
                m_Att2_1.setVisibility(View.VISIBLE);
                m_Att3_1.setVisibility(View.VISIBLE);
                m_Att4_1.setVisibility(View.VISIBLE);
                m_Att5_1.setVisibility(View.INVISIBLE);
                break;
            }
            // Four players leave the centre slot empty, using slots 1, 2, 4 and 5.
            case"4":
            {
                m_Att1_1.setVisibility(View.VISIBLE);
                m_Att2_1.setVisibility(View.VISIBLE);
                m_Att3_1.setVisibility(View.INVISIBLE);
                m_Att4_1.setVisibility(View.VISIBLE);
                m_Att5_1.setVisibility(View.VISIBLE);
                break;
            }
            // Five players fill the whole row.
            case"5":
            {
                m_Att1_1.setVisibility(View.VISIBLE);
                m_Att2_1.setVisibility(View.VISIBLE);
                m_Att3_1.setVisibility(View.VISIBLE);
                m_Att4_1.setVisibility(View.VISIBLE);
                m_Att5_1.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Team two's attack row, using the same slot pattern per count on the _2 containers. Unmatched
     * values leave the row as it was.
     */
    void MajAttE2(String Valeur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_Att1_2.setVisibility(View.INVISIBLE);
                m_Att2_2.setVisibility(View.INVISIBLE);
                m_Att3_2.setVisibility(View.VISIBLE);
                m_Att4_2.setVisibility(View.INVISIBLE);
                m_Att5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"2":
            {
                m_Att1_2.setVisibility(View.INVISIBLE);
                m_Att2_2.setVisibility(View.VISIBLE);
                m_Att3_2.setVisibility(View.INVISIBLE);
                m_Att4_2.setVisibility(View.VISIBLE);
                m_Att5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"3":
            {
                m_Att1_2.setVisibility(View.INVISIBLE);
                m_Att2_2.setVisibility(View.VISIBLE);
                m_Att3_2.setVisibility(View.VISIBLE);
                m_Att4_2.setVisibility(View.VISIBLE);
                m_Att5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"4":
            {
                m_Att1_2.setVisibility(View.VISIBLE);
                m_Att2_2.setVisibility(View.VISIBLE);
                m_Att3_2.setVisibility(View.INVISIBLE);
                m_Att4_2.setVisibility(View.VISIBLE);
                m_Att5_2.setVisibility(View.VISIBLE);
                break;
            }
            case"5":
            {
                m_Att1_2.setVisibility(View.VISIBLE);
                m_Att2_2.setVisibility(View.VISIBLE);
                m_Att3_2.setVisibility(View.VISIBLE);
                m_Att4_2.setVisibility(View.VISIBLE);
                m_Att5_2.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Sets team one's milieuOff row in the same pattern. In a three-part formation such as
     * "4-4-2", this row takes the middle number rather than the milieu row, so "4" shows slots 1,
     * 2, 4 and 5 here.
     */
    void MajMilieuOffE1(String Valeur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_milieuOff1_1.setVisibility(View.INVISIBLE);
                m_milieuOff2_1.setVisibility(View.INVISIBLE);
                m_milieuOff3_1.setVisibility(View.VISIBLE);
                m_milieuOff4_1.setVisibility(View.INVISIBLE);
                m_milieuOff5_1.setVisibility(View.INVISIBLE);
                break;
            }
            case"2":
            {
                m_milieuOff1_1.setVisibility(View.INVISIBLE);
                m_milieuOff2_1.setVisibility(View.VISIBLE);
                m_milieuOff3_1.setVisibility(View.INVISIBLE);
                m_milieuOff4_1.setVisibility(View.VISIBLE);
                m_milieuOff5_1.setVisibility(View.INVISIBLE);
                break;
            }
            case"3":
            {
                m_milieuOff1_1.setVisibility(View.INVISIBLE);
                m_milieuOff2_1.setVisibility(View.VISIBLE);
                m_milieuOff3_1.setVisibility(View.VISIBLE);
                m_milieuOff4_1.setVisibility(View.VISIBLE);
                m_milieuOff5_1.setVisibility(View.INVISIBLE);
                break;
            }
            // Four players skip the centre slot, so milieuOff3_1 and the message it may hold are
            // hidden.
            case"4":
            {
                m_milieuOff1_1.setVisibility(View.VISIBLE);
                m_milieuOff2_1.setVisibility(View.VISIBLE);
                m_milieuOff3_1.setVisibility(View.INVISIBLE);
                m_milieuOff4_1.setVisibility(View.VISIBLE);
                m_milieuOff5_1.setVisibility(View.VISIBLE);
                break;
            }
            case"5":
            {
                m_milieuOff1_1.setVisibility(View.VISIBLE);
                m_milieuOff2_1.setVisibility(View.VISIBLE);
                m_milieuOff3_1.setVisibility(View.VISIBLE);
                m_milieuOff4_1.setVisibility(View.VISIBLE);
                m_milieuOff5_1.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Team two's milieuOff row, which also takes the middle number of a three-part formation.
     */
    void MajMilieuOffE2(String Valeur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_milieuOff1_2.setVisibility(View.INVISIBLE);
                m_milieuOff2_2.setVisibility(View.INVISIBLE);
                m_milieuOff3_2.setVisibility(View.VISIBLE);
                m_milieuOff4_2.setVisibility(View.INVISIBLE);
                m_milieuOff5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"2":
            {
                m_milieuOff1_2.setVisibility(View.INVISIBLE);
                m_milieuOff2_2.setVisibility(View.VISIBLE);
                m_milieuOff3_2.setVisibility(View.INVISIBLE);
                m_milieuOff4_2.setVisibility(View.VISIBLE);
                m_milieuOff5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"3":
            {
                m_milieuOff1_2.setVisibility(View.INVISIBLE);
                m_milieuOff2_2.setVisibility(View.VISIBLE);
                m_milieuOff3_2.setVisibility(View.VISIBLE);
                m_milieuOff4_2.setVisibility(View.VISIBLE);
                m_milieuOff5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"4":
            {
                m_milieuOff1_2.setVisibility(View.VISIBLE);
                m_milieuOff2_2.setVisibility(View.VISIBLE);
                m_milieuOff3_2.setVisibility(View.INVISIBLE);
                m_milieuOff4_2.setVisibility(View.VISIBLE);
                m_milieuOff5_2.setVisibility(View.VISIBLE);
                break;
            }
            case"5":
            {
                m_milieuOff1_2.setVisibility(View.VISIBLE);
                m_milieuOff2_2.setVisibility(View.VISIBLE);
                m_milieuOff3_2.setVisibility(View.VISIBLE);
                m_milieuOff4_2.setVisibility(View.VISIBLE);
                m_milieuOff5_2.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Sets team one's milieu row, which only a four-part formation fills. It also accepts "-1",
     * which CreationCompo passes for three-part formations to hide all five slots.
     */
    void MajMilieuE1(String Valeur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_milieu1_1.setVisibility(View.INVISIBLE);
                m_milieu2_1.setVisibility(View.INVISIBLE);
                m_milieu3_1.setVisibility(View.VISIBLE);
                m_milieu4_1.setVisibility(View.INVISIBLE);
                m_milieu5_1.setVisibility(View.INVISIBLE);
                break;
            }
            case"2":
            {
                m_milieu1_1.setVisibility(View.INVISIBLE);
                m_milieu2_1.setVisibility(View.VISIBLE);
                m_milieu3_1.setVisibility(View.INVISIBLE);
                m_milieu4_1.setVisibility(View.VISIBLE);
                m_milieu5_1.setVisibility(View.INVISIBLE);
                break;
            }
            case"3":
            {
                m_milieu1_1.setVisibility(View.INVISIBLE);
                m_milieu2_1.setVisibility(View.VISIBLE);
                m_milieu3_1.setVisibility(View.VISIBLE);
                m_milieu4_1.setVisibility(View.VISIBLE);
                m_milieu5_1.setVisibility(View.INVISIBLE);
                break;
            }
            case"4":
            {
                m_milieu1_1.setVisibility(View.VISIBLE);
                m_milieu2_1.setVisibility(View.VISIBLE);
                m_milieu3_1.setVisibility(View.INVISIBLE);
                m_milieu4_1.setVisibility(View.VISIBLE);
                m_milieu5_1.setVisibility(View.VISIBLE);
                break;
            }
            // Five players fill the whole row.
            case"5":
            {
                m_milieu1_1.setVisibility(View.VISIBLE);
                m_milieu2_1.setVisibility(View.VISIBLE);
                m_milieu3_1.setVisibility(View.VISIBLE);
                m_milieu4_1.setVisibility(View.VISIBLE);
                m_milieu5_1.setVisibility(View.VISIBLE);
                break;
            }
            // "-1" is not a player count. It clears the row, so a milieu row shown for an earlier
            // four-part formation does not stay visible under a three-part one.
            case "-1":
            {
                m_milieu1_1.setVisibility(View.INVISIBLE);
                m_milieu2_1.setVisibility(View.INVISIBLE);
                m_milieu3_1.setVisibility(View.INVISIBLE);
                m_milieu4_1.setVisibility(View.INVISIBLE);
                m_milieu5_1.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Team two's milieu row, with the same counts and the same "-1" case that hides all five
     * slots.
     */
    void MajMilieuE2(String Valeur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_milieu1_2.setVisibility(View.INVISIBLE);
                m_milieu2_2.setVisibility(View.INVISIBLE);
                m_milieu3_2.setVisibility(View.VISIBLE);
                m_milieu4_2.setVisibility(View.INVISIBLE);
                m_milieu5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"2":
            {
                m_milieu1_2.setVisibility(View.INVISIBLE);
                m_milieu2_2.setVisibility(View.VISIBLE);
                m_milieu3_2.setVisibility(View.INVISIBLE);
                m_milieu4_2.setVisibility(View.VISIBLE);
                m_milieu5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"3":
            {
                m_milieu1_2.setVisibility(View.INVISIBLE);
                m_milieu2_2.setVisibility(View.VISIBLE);
                m_milieu3_2.setVisibility(View.VISIBLE);
                m_milieu4_2.setVisibility(View.VISIBLE);
                m_milieu5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"4":
            {
                m_milieu1_2.setVisibility(View.VISIBLE);
                m_milieu2_2.setVisibility(View.VISIBLE);
                m_milieu3_2.setVisibility(View.INVISIBLE);
                m_milieu4_2.setVisibility(View.VISIBLE);
                m_milieu5_2.setVisibility(View.VISIBLE);
                break;
            }
            case"5":
            {
                m_milieu1_2.setVisibility(View.VISIBLE);
                m_milieu2_2.setVisibility(View.VISIBLE);
                m_milieu3_2.setVisibility(View.VISIBLE);
                m_milieu4_2.setVisibility(View.VISIBLE);
                m_milieu5_2.setVisibility(View.VISIBLE);
                break;
            }
            case "-1":
            {
                m_milieu1_2.setVisibility(View.INVISIBLE);
                m_milieu2_2.setVisibility(View.INVISIBLE);
                m_milieu3_2.setVisibility(View.INVISIBLE);
                m_milieu4_2.setVisibility(View.INVISIBLE);
                m_milieu5_2.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Sets team one's defence row from the first formation part. There is no "-1" case, because
     * CreationCompo always passes the first formation part here.
     */
    void MajDefenseurE1(String Valeur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_def1_1.setVisibility(View.INVISIBLE);
                m_def2_1.setVisibility(View.INVISIBLE);
                m_def3_1.setVisibility(View.VISIBLE);
                m_def4_1.setVisibility(View.INVISIBLE);
                m_def5_1.setVisibility(View.INVISIBLE);
                break;
            }
            case"2":
            {
                m_def1_1.setVisibility(View.INVISIBLE);
                m_def2_1.setVisibility(View.VISIBLE);
                m_def3_1.setVisibility(View.INVISIBLE);
                m_def4_1.setVisibility(View.VISIBLE);
                m_def5_1.setVisibility(View.INVISIBLE);
                break;
            }
            case"3":
            {
                m_def1_1.setVisibility(View.INVISIBLE);
                m_def2_1.setVisibility(View.VISIBLE);
                m_def3_1.setVisibility(View.VISIBLE);
                m_def4_1.setVisibility(View.VISIBLE);
                m_def5_1.setVisibility(View.INVISIBLE);
                break;
            }
            case"4":
            {
                m_def1_1.setVisibility(View.VISIBLE);
                m_def2_1.setVisibility(View.VISIBLE);
                m_def3_1.setVisibility(View.INVISIBLE);
                m_def4_1.setVisibility(View.VISIBLE);
                m_def5_1.setVisibility(View.VISIBLE);
                break;
            }
            // Five defenders show the whole row.
            case"5":
            {
                m_def1_1.setVisibility(View.VISIBLE);
                m_def2_1.setVisibility(View.VISIBLE);
                m_def3_1.setVisibility(View.VISIBLE);
                m_def4_1.setVisibility(View.VISIBLE);
                m_def5_1.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Team two's defence row, set from the first part of its own formation string.
     */
    void MajDefenseurE2(String Valeur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_def1_2.setVisibility(View.INVISIBLE);
                m_def2_2.setVisibility(View.INVISIBLE);
                m_def3_2.setVisibility(View.VISIBLE);
                m_def4_2.setVisibility(View.INVISIBLE);
                m_def5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"2":
            {
                m_def1_2.setVisibility(View.INVISIBLE);
                m_def2_2.setVisibility(View.VISIBLE);
                m_def3_2.setVisibility(View.INVISIBLE);
                m_def4_2.setVisibility(View.VISIBLE);
                m_def5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"3":
            {
                m_def1_2.setVisibility(View.INVISIBLE);
                m_def2_2.setVisibility(View.VISIBLE);
                m_def3_2.setVisibility(View.VISIBLE);
                m_def4_2.setVisibility(View.VISIBLE);
                m_def5_2.setVisibility(View.INVISIBLE);
                break;
            }
            case"4":
            {
                m_def1_2.setVisibility(View.VISIBLE);
                m_def2_2.setVisibility(View.VISIBLE);
                m_def3_2.setVisibility(View.INVISIBLE);
                m_def4_2.setVisibility(View.VISIBLE);
                m_def5_2.setVisibility(View.VISIBLE);
                break;
            }
            case"5":
            {
                m_def1_2.setVisibility(View.VISIBLE);
                m_def2_2.setVisibility(View.VISIBLE);
                m_def3_2.setVisibility(View.VISIBLE);
                m_def4_2.setVisibility(View.VISIBLE);
                m_def5_2.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Shows both goalkeeper containers, which CleanCompo hides. Every drawn lineup has one
     * goalkeeper per side, whatever the formation.
     */
    void MajGardien()
    {
        m_gardien1.setVisibility(View.VISIBLE);
        m_gardien2.setVisibility(View.VISIBLE);
    }

    /**
     * Draws both teams in three steps: each row's visibility from the formation strings, then the
     * labels, then the players through AjoutNumero. It runs from GetCompo's success callback. Any
     * exception inside stops the drawing partway without reporting.
     */
    void CreationCompo()
    {
        // Without a lineup, the pitch shows the message instead.
        if ( m_Item == null)
        {
            CleanCompo();
            return;
        }

        try
        {
            // The milieuOff3_1 labels are shown first to undo CleanCompo's hidden number. For
            // milieuOff counts 1, 3 or 5, the slot stays visible and AjoutNumero overwrites the
            // message. For 2 or 4, MajMilieuOffE1 hides the slot.
            TextView m_milieuOff3 = (TextView)m_view.findViewById(R.id.milieuOff3_1);
            TextView m_BmilieuOff3 = (TextView)m_view.findViewById(R.id.BmilieuOff3_1);
            ItemMatch Match = ItemSingleton.getInstance().GetItemMatch();

            logo1 = (ImageView) m_view.findViewById(R.id.logo1);
            logo2 = (ImageView)m_view.findViewById(R.id.logo2);
            // Picasso loads each crest in the background and sets it when ready, so the logos can
            // appear after the rest of the pitch.
            Picasso.get().load(Match.Getlogo1()).into(logo1);
            Picasso.get().load(Match.Getlogo2()).into(logo2);

            m_milieuOff3.setVisibility(View.VISIBLE);
            m_BmilieuOff3.setVisibility(View.VISIBLE);

            // An empty or "0" formation falls back to "4-4-2". The fallback is stored back into
            // m_Item, so the tactic label below shows it too.
            if ( m_Item.GetFormation1().equals("") || m_Item.GetFormation1().equals("0"))
                m_Item.SetFormation1("4-4-2");

            if ( m_Item.GetFormation2().equals("") || m_Item.GetFormation2().equals("0"))
                m_Item.SetFormation2("4-4-2");

            // "4-2-3-1" splits into four parts (defence, milieu, milieuOff, attack), and "4-4-2"
            // into three (defence, milieuOff, attack).
            String []Compo1 = m_Item.GetFormation1().split("-");
            String []Compo2 = m_Item.GetFormation2().split("-");

            // Fewer than three parts, such as "4-4", cannot be laid out. Both teams then give way
            // to the message, even when only one formation is short.
            if ( Compo1.length < 3 || Compo2.length < 3)
            {
                CleanCompo();
                return;
            }

            // Goalkeepers are shown and the flag cleared before any row is set, so a later failure
            // can run CleanCompo again.
            MajGardien();
            m_CleanDejaFait = false;

            MajDefenseurE1(Compo1[0]);
            MajDefenseurE2(Compo2[0]);

            // A three-part formation hides the whole milieu row with "-1" and puts its middle
            // number in the milieuOff row. Five or more parts match neither branch and leave both
            // middle rows as they were.
            if ( Compo1.length == 3)
            {
                MajMilieuOffE1(Compo1[1]);
                MajMilieuE1("-1");
                MajAttE1(Compo1[2]);
            }
            else if ( Compo1.length == 4)
            {
                MajMilieuE1(Compo1[1]);
                MajMilieuOffE1(Compo1[2]);
                MajAttE1(Compo1[3]);
            }

            if (  Compo2.length == 3)
            {
                MajMilieuE2("-1");
                MajMilieuOffE2(Compo2[1]);
                MajAttE2(Compo2[2]);
            }
            else if (  Compo2.length == 4)
            {
                MajMilieuE2(Compo2[1]);
                MajMilieuOffE2(Compo2[2]);
                MajAttE2(Compo2[3]);
            }


            m_tactique1.setVisibility(View.VISIBLE);
            m_tactique2.setVisibility(View.VISIBLE);

            // The formation strings become the tactic labels, for example "4-2-3-1".
            m_tactique1.setText(m_Item.GetFormation1());
            m_tactique2.setText(m_Item.GetFormation2());

            // Team names come from the match in ItemSingleton, not from the lineup response.
            m_Equipe1.setText(Match.Getn1());
            m_Equipe2.setText(Match.Getn2());
            m_Equipe1.setVisibility(View.VISIBLE);
            m_Equipe2.setVisibility(View.VISIBLE);

            // Players are written only after every row's visibility is set. Slots that AjoutNumero
            // does not reach keep the text they already had.
            AjoutNumero(Compo1,true);
            AjoutNumero(Compo2,false);

            // Coach names are set last, so an exception while writing players leaves the coach
            // labels unchanged.
            m_Coach1.setText(m_Item.GetCoach1());
            m_Coach2.setText(m_Item.GetCoach2());
        }
        catch (Exception e)
        {
            // Errors are swallowed, and the pitch keeps whatever was drawn before the failure.
            e.getMessage();
        }
    }

    /**
     * Writes team one's defenders into the defence slots chosen for Valeur, taking players in list
     * order. Cases 2 to 5 read fixed list positions 0 to 4 instead of m_IndexJoueur. These match
     * because AjoutNumero calls this first with the counter at 0. Each case still adds one to the
     * counter per slot.
     */
    void MajDefenseurNomNumeroE1(String Valeur,List<ItemJoueur> m_Joueur)
    {
        switch (Valeur)
        {
            // One defender takes the centre slot 3 and the player at the counter's position.
            case"1":
            {
                m_Numerodef3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"2":
            {
                m_Numerodef2_1.setText(m_Joueur.get(0).GetNumero());
                m_Nomdef2_1.setText(m_Joueur.get(0).GetNom());
                // The counter still counts up, so the next row's writer starts right after the
                // defenders. For "2" it ends at 2.
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef4_1.setText(m_Joueur.get(1).GetNumero());
                m_Nomdef4_1.setText(m_Joueur.get(1).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"3":
            {
                m_Numerodef2_1.setText(m_Joueur.get(0).GetNumero());
                m_Nomdef2_1.setText(m_Joueur.get(0).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef3_1.setText(m_Joueur.get(1).GetNumero());
                m_Nomdef3_1.setText(m_Joueur.get(1).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef4_1.setText(m_Joueur.get(2).GetNumero());
                m_Nomdef4_1.setText(m_Joueur.get(2).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"4":
            {
                // Four defenders fill slots 1, 2, 4 and 5 in that order from list positions 0 to
                // 3, matching the slots MajDefenseurE1 shows for "4".
                m_Numerodef1_1.setText(m_Joueur.get(0).GetNumero());
                m_Nomdef1_1.setText(m_Joueur.get(0).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef2_1.setText(m_Joueur.get(1).GetNumero());
                m_Nomdef2_1.setText(m_Joueur.get(1).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef4_1.setText(m_Joueur.get(2).GetNumero());
                m_Nomdef4_1.setText(m_Joueur.get(2).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef5_1.setText(m_Joueur.get(3).GetNumero());
                m_Nomdef5_1.setText(m_Joueur.get(3).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"5":
            {
                // Five defenders use list positions 0 to 4 and leave the counter at 5.
                m_Numerodef1_1.setText(m_Joueur.get(0).GetNumero());
                m_Nomdef1_1.setText(m_Joueur.get(0).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef2_1.setText(m_Joueur.get(1).GetNumero());
                m_Nomdef2_1.setText(m_Joueur.get(1).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef3_1.setText(m_Joueur.get(2).GetNumero());
                m_Nomdef3_1.setText(m_Joueur.get(2).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef4_1.setText(m_Joueur.get(3).GetNumero());
                m_Nomdef4_1.setText(m_Joueur.get(3).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef5_1.setText(m_Joueur.get(4).GetNumero());
                m_Nomdef5_1.setText(m_Joueur.get(4).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
        }
    }

    /**
     * Writes the next Valeur players into team one's milieu slots, starting at m_IndexJoueur. For
     * "4-2-3-1", the counter is 4 after the defence, so players 4 and 5 go to milieu slots 2 and 4
     * and the counter ends at 6.
     */
    void MajMilieurNomNumeroE1(String Valeur,List<ItemJoueur> m_Joueur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_Numeromilieu3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"2":
            {
                m_Numeromilieu2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"3":
            {
                m_Numeromilieu2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"4":
            {
                // Four midfielders fill slots 1, 2, 4 and 5 from four consecutive list positions
                // starting at the counter.
                m_Numeromilieu1_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu1_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu5_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu5_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"5":
            {
                m_Numeromilieu1_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu1_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu5_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu5_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
        }
    }

    /**
     * Team two's milieu writer, using the same slots and counter on the _2 labels. Team two's list
     * positions start at 0 again, because AjoutNumero resets the counter for each team.
     */
    void MajMilieurNomNumeroE2(String Valeur,List<ItemJoueur> m_Joueur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_Numeromilieu3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"2":
            {
                m_Numeromilieu2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"3":
            {
                m_Numeromilieu2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"4":
            {
                m_Numeromilieu1_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu1_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu5_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu5_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"5":
            {
                m_Numeromilieu1_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu1_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numeromilieu5_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nommilieu5_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
        }
    }

    /**
     * Writes the next Valeur players into team two's milieuOff slots. For "4-4-2", the counter is
     * 4 after the defence, so players 4 to 7 fill slots 1, 2, 4 and 5 and the counter ends at 8.
     */
    void MajMilieurOffNomNumeroE2(String Valeur,List<ItemJoueur> m_Joueur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_NumeromilieuOff3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"2":
            {
                m_NumeromilieuOff2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"3":
            {
                m_NumeromilieuOff2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"4":
            {
                m_NumeromilieuOff1_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff1_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff5_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff5_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"5":
            {
                m_NumeromilieuOff1_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff1_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff5_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff5_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
        }
    }

    /**
     * Team one's milieuOff writer. With "4-2-3-1", the counter is 6 on entry, players 6, 7 and 8
     * fill slots 2, 3 and 4, and the counter leaves at 9.
     */
    void MajMilieurOffNomNumeroE1(String Valeur,List<ItemJoueur> m_Joueur)
    {
        switch (Valeur)
        {
            case"1":
            {
                // A single player takes the centre slot, where CleanCompo's message may still be
                // showing; the name written here replaces it.
                m_NumeromilieuOff3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"2":
            {
                m_NumeromilieuOff2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"3":
            {
                m_NumeromilieuOff2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"4":
            {
                m_NumeromilieuOff1_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff1_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff5_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff5_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"5":
            {
                m_NumeromilieuOff1_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff1_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeromilieuOff5_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NommilieuOff5_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
        }
    }

    /**
     * Writes team one's last row. With "4-4-2", players 8 and 9 go to attack slots 2 and 4 and the
     * counter ends at 10, which uses all ten outfield records of a full string. If fewer records
     * were read, get throws IndexOutOfBoundsException, caught in AjoutNumero, and the slots not
     * yet reached keep their old text.
     */
    void MajAttNomNumeroE1(String Valeur,List<ItemJoueur> m_Joueur)
    {
        switch (Valeur)
        {
            case"1":
            {
                // A single striker goes to the centre slot 3, the only attack slot MajAttE1 shows
                // for "1".
                m_NumeroAtt3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"2":
            {
                m_NumeroAtt2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"3":
            {
                m_NumeroAtt2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"4":
            {
                m_NumeroAtt1_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt1_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt5_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt5_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"5":
            {
                m_NumeroAtt1_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt1_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt2_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt2_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt3_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt3_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt4_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt4_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt5_1.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt5_1.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
        }
    }

    /**
     * Team two's attack writer. With "4-2-3-1", it starts with the counter at 9 and puts player 9
     * in the centre slot 3.
     */
    void MajAttNomNumeroE2(String Valeur,List<ItemJoueur> m_Joueur)
    {
        switch (Valeur)
        {
            case"1":
            {
                m_NumeroAtt3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"2":
            {
                m_NumeroAtt2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"3":
            {
                m_NumeroAtt2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"4":
            {
                m_NumeroAtt1_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt1_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt5_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt5_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"5":
            {
                m_NumeroAtt1_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt1_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_NumeroAtt5_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_NomAtt5_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
        }
    }

    /**
     * Team two's defence writer. Every case here reads through m_IndexJoueur. Because AjoutNumero
     * sets the counter to 0 first, this and team one's version both take list positions 0 to
     * Valeur minus one.
     */
    void MajDefenseurNomNumeroE2(String Valeur,List<ItemJoueur> m_Joueur)
    {
        switch (Valeur)
        {
            case"1":
            {
                // One defender takes the centre slot 3 and list position 0.
                m_Numerodef3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"2":
            {
                m_Numerodef2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"3":
            {
                m_Numerodef2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"4":
            {
                m_Numerodef1_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef1_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef5_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef5_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
            case"5":
            {
                m_Numerodef1_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef1_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef2_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef2_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef3_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef3_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef4_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef4_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;

                m_Numerodef5_2.setText(m_Joueur.get(m_IndexJoueur).GetNumero());
                m_Nomdef5_2.setText(m_Joueur.get(m_IndexJoueur).GetNom());
                m_IndexJoueur = m_IndexJoueur + 1;
                break;
            }
        }
    }

    /**
     * Splits one team's starting string and writes its players into the slots the formation made
     * visible. Formation is the already split formation string. When EquipeA is true, it uses team
     * one's string and labels, otherwise team two's. Players go in string order, row by row:
     * defence, then milieu for four-part formations, then milieuOff, then attack.
     */
    void AjoutNumero(String Formation[] , boolean EquipeA)
    {
        String []Onze;

        if ( EquipeA == true)
           Onze = m_Item.GetOnze1().split("-aa-", -1);
        else
            Onze = m_Item.GetOnze2().split("-aa-", -1);

        // Fewer than 11 fields returns before any label is touched. A full lineup of eleven
        // five-field records has 55 fields.
        if ( Onze.length < 11)
            return;

        // Repeats CreationCompo's rule of at least three parts, so Formation[1] and Formation[2]
        // exist below.
        if ( Formation.length < 3)
            return;

        try
        {
            // The goalkeeper comes first; every player takes five fields:
            // number, name, player id, position, team id
            if ( EquipeA == true)
            {
                // The goalkeeper's number and name go straight to the goalkeeper labels without
                // the counter. Outfield list position 0 is therefore the record starting at field
                // 5.
                m_Numerogardien1.setText(Onze[0]);
                m_Nomgardien1.setText(Onze[1]);
            }
            else
            {
                m_Numerogardien2.setText(Onze[0]);
                m_Nomgardien2.setText(Onze[1]);
            }

            // Reset for each team, so both teams' writers start at the first outfield player.
            m_IndexJoueur  = 0;

            List<ItemJoueur> m_Defenseur = new ArrayList<>();
            List<ItemJoueur> m_Milieu = new ArrayList<>();
            List<ItemJoueur> m_MilieuOff = new ArrayList<>();
            List<ItemJoueur> m_Attaquant = new ArrayList<>();
            // Every outfield record in string order. The row writers below take their players from
            // this list alone.
            List<ItemJoueur> m_Joueur = new ArrayList<>();

            int MilieuMax = Integer.parseInt(Formation[1]);
            int Milieu = 0;

            // Outfield records start at field 5, after the goalkeeper's five, and each pass reads
            // j to j + 4. The split keeps trailing empty fields, so a last record with empty
            // final fields is still read whole. A string cut short inside a record throws
            // ArrayIndexOutOfBoundsException, caught below.
            for (int j = 5 ; j < Onze.length; j = j + 5)
            {
                // With 55 fields, j runs 5, 10, ... 50 and reads ten records. With 53 fields, the
                // pass at j = 50 reads index 53 and throws, so no outfield slot of this team is
                // written, though its goalkeeper already is.
                ItemJoueur Item = new ItemJoueur();
                Item.SetNumero(Onze[j]);
                Item.SetNom(Onze[j + 1]);
                Item.SetIdJoueur(Onze[j + 2]);
                Item.SetPoste(Onze[j + 3]);
                Item.SetEquipeId(Onze[j + 4]);
                m_Joueur.add(Item);

                if (Item.GetPoste().equals("D"))
                    m_Defenseur.add(Item);
                else if (Item.GetPoste().equals("M"))
                {
                    ++Milieu;
                    if ( Formation.length == 4 && Milieu <= MilieuMax)
                        m_Milieu.add(Item);
                    else if ( Formation.length == 3)
                        m_Milieu.add(Item);
                    else
                        m_MilieuOff.add(Item);
                }
                else if (Item.GetPoste().equals("F"))
                    m_Attaquant.add(Item);
            }

            // Rows are written in the same order CreationCompo set their visibility, and each
            // writer continues from where the previous one left the counter.
            if ( EquipeA == true)
            {
                MajDefenseurNomNumeroE1(Formation[0],m_Joueur);

                // A three-part formation skips the milieu writer, matching the hidden milieu row,
                // and its middle number goes to the milieuOff row.
                if ( Formation.length == 3)
                {
                    MajMilieurOffNomNumeroE1(Formation[1],m_Joueur);
                    MajAttNomNumeroE1(Formation[2],m_Joueur);
                }
                else if ( Formation.length == 4)
                {
                    MajMilieurNomNumeroE1(Formation[1],m_Joueur);
                    MajMilieurOffNomNumeroE1(Formation[2],m_Joueur);
                    MajAttNomNumeroE1(Formation[3],m_Joueur);
                }
            }
            else
            {
                MajDefenseurNomNumeroE2(Formation[0],m_Joueur);

                // Team two follows the same order with the _2 writers. The counter was reset
                // above, so its list positions also start at 0.
                if ( Formation.length == 3)
                {
                    MajMilieurOffNomNumeroE2(Formation[1],m_Joueur);
                    MajAttNomNumeroE2(Formation[2],m_Joueur);
                }
                else if ( Formation.length == 4)
                {
                    MajMilieurNomNumeroE2(Formation[1],m_Joueur);
                    MajMilieurOffNomNumeroE2(Formation[2],m_Joueur);
                    MajAttNomNumeroE2(Formation[3],m_Joueur);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a short player list or a missing record field, ends the writing
            // quietly. Slots already written keep their new text, and the rest keep their old
            // text.
            e.getMessage();
        }

    }
}
