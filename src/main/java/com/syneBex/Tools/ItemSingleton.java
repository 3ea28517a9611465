/*
 * Holds app-wide mutable state in one instance reached through getInstance: screen flags, the sort
 * choice, selection lists, team ids, the current match and a shared Volley queue. Activities store
 * themselves in the Context fields. MajCallBackTab and MajCallBackSelection then cast those
 * contexts to callback interfaces, so a context must be set before its Maj method runs.
 * MajCallBackSelection must also run before MajSelection. The fields are public and read and
 * written directly by other classes.
 */
package com.syneBex.Tools;

import android.content.Context;
import android.support.v7.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syneBex.Interface.InterfaceSelection;
import com.syneBex.Interface.InterfaceTab;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.Objet.ItemRecherche;

import java.util.ArrayList;
import java.util.List;

public class ItemSingleton {

    /**** GESTION CLASS ****/
    private static final ItemSingleton ourInstance = new ItemSingleton();
    public int ChoixTri = 1;
    public boolean IsCliqueDetail = false;
    public boolean IsMatchSeul = false;
    public boolean IsEcranMatchSeul = true;
    public Context ContextSingletonMatch;
    public Context ContextSingletonTab;
    public Context ContextSingletonMain;
    public Toolbar toolbar2;
    public String LogoLigue = "";
    public Boolean IsLigueOpen = false;
    public float MiseTotal = 0;
    public int ProbaMin = 0;
    public String UniqueId = "";
    public Boolean IsPariez = false;
    public int FlecheE1 = -1;
    public int FlecheE2 = -1;
    InterfaceTab m_CallBacktab;
    InterfaceSelection m_callbackSelection = null;
    public List<ItemMatch> ItemSelectionSingleton = new ArrayList<>();
    public List<ItemMatch> ItemSelectionSingletonOriginal = new ArrayList<>();//Stock la sélection originale
    public List<ItemMatch> ItemSelectionSingletonOriginalSelection = new ArrayList<>();//Stock la sélection originale
    public Boolean IsPopupCretionOpen = false;
    public Boolean IsMainOpen;
    public Boolean MatchFerme = false;
    private ItemMatch m_itemMatch;
    private RequestQueue m_queue;

    public int IdEquipe1 = 0, IdEquipe2 = 0;
    public List<ItemRecherche> ListeRecherche = new ArrayList<>();

    /**
     * Private so ourInstance stays the only instance; IsMainOpen is set to true here because its
     * declaration leaves it null.
     */
    private ItemSingleton() {
        IsLigueOpen = false;
        IsMainOpen = true;
    }

    public static ItemSingleton getInstance() {
        return ourInstance;
    }

    public void MajCallBackTab() {
        // Throws ClassCastException if the stored context does not implement InterfaceTab; a null
        // context leaves the callback null.
        m_CallBacktab = (InterfaceTab) ContextSingletonTab;
    }

    public void MajCallBackSelection() {

        m_callbackSelection = (InterfaceSelection) ContextSingletonMain;
    }

    public void MajSelection(int nombre) {

        // m_callbackSelection starts null, so calling this before MajCallBackSelection throws
        // NullPointerException.
        m_callbackSelection.CallbackNombre(nombre);
    }

    /**
     * The app's one request queue, made on first use, so its dispatcher threads are started once.
     */
    public RequestQueue GetQueue(Context context) {
        if (m_queue == null) {
            // Built from the application context, so the queue does not hold on to whichever
            // activity passed the context.
            m_queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return m_queue;
    }

    public ItemMatch GetItemMatch() {
        return  m_itemMatch;
    }

    public void SetItemMatch(ItemMatch item)
    {
        m_itemMatch = item;
    }

}
