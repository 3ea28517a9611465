/*
 * Backs a two-level list in which each group is a country and its children are the leagues that
 * the supplied map holds for it. Each child row has a checkbox whose state mirrors whether its
 * item is in ItemSingleton's ListeRecherche. Clicking the checkbox adds the item to that shared
 * list or removes it, so the selection outlives scrolling and recycled rows. Group rows show the
 * country name in capitals, the number of children in parentheses and a flag drawable named by
 * Tools.GetNomPays. Sport icons are resolved from mipmap resources by the sport name.
 */
package com.syneBex.Listener;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syneBex.Objet.ItemRecherche;
import com.syneBex.R;
import com.syneBex.Tools.ItemSingleton;
import com.syneBex.Tools.Tools;

import java.util.List;
import java.util.Map;

public class ListviewExpandablesRechercheAdapter  extends BaseExpandableListAdapter {
    LayoutInflater m_layoutInflater;

    private Activity context;
    /**
     * Keyed by group item; every group in m_ItRecherche needs an entry, since getChild and
     * getChildrenCount call methods on the looked-up list directly and a missing key yields null.
     */
    private Map<ItemRecherche, List<ItemRecherche>> m_helpCollections;
    private List<ItemRecherche> m_ItRecherche;

    List<ItemRecherche> m_listeHelp;
    Context m_context;

    public ListviewExpandablesRechercheAdapter(Activity c, List<ItemRecherche> listeitem, Map<ItemRecherche, List<ItemRecherche>> mapitem){


        this.context = c;
        this.m_helpCollections = mapitem;
        this.m_ItRecherche = listeitem;


    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        return m_helpCollections.get(m_ItRecherche.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The child is fetched from the map list of its group, then bound into a reused or newly
        // inflated child row.
        final ItemRecherche item = (ItemRecherche) getChild(groupPosition, childPosition);
        LayoutInflater infalInflater = context
                .getLayoutInflater();
        if(convertView==null)
            convertView = infalInflater.inflate(R.layout.ligne_recherche_enfant, null);


        final CheckBox checkBox= convertView.findViewById(R.id.chxBoxLigue);
        TextView texteChk= convertView.findViewById(R.id.texteLigue);
        ImageView image=convertView.findViewById(R.id.imgSport);

        Resources res=context.getResources();
        String package_name=context.getPackageName();

        // The check state is set on every bind, because a recycled row keeps the state of whatever
        // child it showed before; contains relies on ItemRecherche equality.
        if(ItemSingleton.getInstance().ListeRecherche.contains(item))
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        // getIdentifier returns 0 when no mipmap carries the sport name.
        int resIDSPORT=res.getIdentifier(item.Getnomsport(),"mipmap", package_name);
        image.setImageResource(resIDSPORT);
        texteChk.setText(item.Getnomligue());

        // A new listener replaces the previous one on every bind, so it always acts on the item
        // currently shown in this row.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // reports the new state; adding only when absent keeps duplicates out of the
                // shared list.
                if (checkBox.isChecked()) {

                    if(ItemSingleton.getInstance().ListeRecherche.contains(item))
                    ;
                    else
                        ItemSingleton.getInstance().ListeRecherche.add(item);

                } else {
                    if(ItemSingleton.getInstance().ListeRecherche.contains(item))
                        ItemSingleton.getInstance().ListeRecherche.remove(item);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return m_helpCollections.get(m_ItRecherche.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return m_ItRecherche.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        // A null group list counts as zero groups; the other methods index the list without this
        // check.
        if (m_ItRecherche == null) {
            return 0;
        }else
            return m_ItRecherche.size();}

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ItemRecherche item = (ItemRecherche) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.ligne_recherche, null);
        }
        TextView item1 = (TextView) convertView.findViewById(R.id.textePays);
        TextView item2 = (TextView) convertView.findViewById(R.id.texteCt);
        // The child count appears in parentheses, so a country with 3 leagues shows (3).
        item2.setText("("+String.valueOf(getChildrenCount(groupPosition))+")");
        item1.setTypeface(null, Typeface.BOLD);
        // Uppercases with the default locale.
        item1.setText(item.Getnompays().toUpperCase());

        ImageView image=convertView.findViewById(R.id.imgPays);

        Resources res=context.getResources();
        String package_name=context.getPackageName();
        // The flag drawable name comes from Tools.GetNomPays for the country id; getIdentifier
        // gives 0 when nothing matches.
        int resID=res.getIdentifier(Tools.GetNomPays(item.Getidpays()),"drawable", package_name);
        image.setImageResource(resID);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
