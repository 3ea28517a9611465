/*
 * Binds ItemSitePari entries to ligne_site_pari rows, each showing a site's image and name. Rows
 * alternate between two background colors by position, and the image is found at run time from the
 * drawable name the item carries. A holder stored in the row tag caches the image and text views
 * across recycling.
 */
package com.syneBex.Listener;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syneBex.Objet.ItemSitePari;
import com.syneBex.R;

import java.util.List;

public class ListviewSitePariAdapter extends BaseAdapter {
    private class SitePariViewHolder {
        public TextView nomsitepari;
        public ImageView sitepari;
    }

    Context m_context;
    LayoutInflater m_layoutInflater;
    List<ItemSitePari> m_listeSitePari;
    Boolean m_couleur = false;

    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private SitePariViewHolder holder;

    public ListviewSitePariAdapter(Context context,
                                   List<ItemSitePari> listeSitePari) {
        m_listeSitePari = listeSitePari;
        m_context = context;
        m_layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {

        return m_listeSitePari.size();
    }

    public ItemSitePari getItem(int index) {
        return m_listeSitePari.get(index);

    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Parity decides the shade: positions 0 and 2 take colorBlanc, positions 1 and 3 take
     * colorGris.
     */
    private int GetCouleurLigne(int position) {

        if (position % 2 == 0) {
            return ContextCompat.getColor(m_context, R.color.colorBlanc);

        } else {
            return ContextCompat.getColor(m_context, R.color.colorGris);

        }

    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        if (convertView == null)
            vi = m_layoutInflater.inflate(R.layout.ligne_site_pari, null);

        if (position < 0)
            return vi;

        try {

            // Set on every call because a recycled row may come from a position of the other
            // parity.
            vi.setBackgroundColor(GetCouleurLigne(position));

            holder = (SitePariViewHolder) vi.getTag();
            if (holder == null) {
                holder = new SitePariViewHolder();
                holder.sitepari = (ImageView) vi.findViewById(R.id.site);
                holder.nomsitepari = (TextView) vi.findViewById(R.id.nomsite);

                vi.setTag(holder);
            }

            Resources resources = m_context.getResources();
            String pkgName = m_context.getPackageName();
            int resId;

            ItemSitePari iteSitePari = getItem(position);
            // getIdentifier resolves GetnomImage() as a drawable name inside this app's package,
            // so the item's name must match a drawable resource name.
            resId = resources.getIdentifier(iteSitePari.GetnomImage(),
                    "drawable", pkgName);
            holder.sitepari.setImageResource(resId);
            holder.nomsitepari.setText(iteSitePari.GetSite());

        } catch (Exception e) {
            e.toString();
        }

        return vi;
    }

}
