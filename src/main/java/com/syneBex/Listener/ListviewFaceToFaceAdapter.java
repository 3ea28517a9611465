/*
 * Fills the rows of a list of past meetings between two teams: date, both team names, both scores
 * and a type label. Row backgrounds alternate by position. The two scores are parsed and compared,
 * so the higher one gets a very light green cell and the lower one a red cell; a draw keeps the
 * row colour. Dates arrive as yyyy/MM/dd HH:mm:ss and are shown as dd/MM/yy.
 */
package com.syneBex.Listener;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syneBex.Objet.ItemFaceToFace;
import com.syneBex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListviewFaceToFaceAdapter extends BaseAdapter {

    LayoutInflater m_layoutInflater;
    Boolean m_couleur=false;
    List<ItemFaceToFace> m_listeFaceToFace;
    Context m_context;

    public ListviewFaceToFaceAdapter(Context c, List<ItemFaceToFace> listeFaceToFace){
        m_listeFaceToFace=listeFaceToFace;
        m_context=c;
        m_layoutInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return m_listeFaceToFace.size();
    }

    @Override
    public ItemFaceToFace getItem(int i) {
        return m_listeFaceToFace.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Widgets of one meeting row, cached in the row tag: e1 and e2 take the team names, s1 and s2
     * the scores.
     */
    private class FaceToFaceViewHolder {
        public TextView date;
        public TextView e1;
        public TextView e2;
        public TextView s1;
        public TextView s2;
        public TextView type;

    }

    /**
     * Even positions get colorBlanc, odd ones colorGris: position 0 is colorBlanc, position 1
     * colorGris.
     */
    private int GetCouleurLigne(int position){
        if(position%2==0)
            return ContextCompat.getColor(m_context, R.color.colorBlanc);
        else
            return ContextCompat.getColor(m_context, R.color.colorGris);
    }

    @Override
    public View getView(int position, View ligneView, final ViewGroup parent) {

        // convertView est "recyclé"
        if(ligneView==null)
            ligneView = m_layoutInflater.inflate(R.layout.ligne_face_to_face, null);

        if(position<0)
            return ligneView;

        // Kept in a variable so the score cells of a draw can be painted with the same colour as
        // the row.
        int couleur=0;
        try
        {

            couleur= GetCouleurLigne(position);

            ligneView.setBackgroundColor(couleur);

            // Retrieving shared ViewHolder from convertView
            FaceToFaceViewHolder viewHolder = (FaceToFaceViewHolder) ligneView.getTag();


            // Lazy initialization
            if(viewHolder==null) {


                viewHolder = new FaceToFaceViewHolder();
                viewHolder.date = ligneView.findViewById(R.id.date);
                viewHolder.e1 = ligneView.findViewById(R.id.e1);
                viewHolder.e2 = ligneView.findViewById(R.id.e2);
                viewHolder.s1 = ligneView.findViewById(R.id.s1);
                viewHolder.s2 = ligneView.findViewById(R.id.s2);
                viewHolder.type=ligneView.findViewById(R.id.type);


                ligneView.setTag(viewHolder);

            }

            // Updating view

            ItemFaceToFace or= getItem(position);
            // Scores arrive as strings and are parsed to compare them; a non-numeric score throws
            // and ends binding at the catch below.
            int s2=0, s1=0;
            s1=Integer.parseInt(or.Gets1());
            s2=Integer.parseInt(or.Gets2());
            // For example, scores 2 and 1 paint s1 very light green and s2 red, while 1 and 3
            // paint them the other way.
            if(s1>s2){
                viewHolder.s1.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorVertTresClair));
                viewHolder.s2.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorRouge));
            }
            else if(s2>s1 ){
                viewHolder.s1.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorRouge));
                viewHolder.s2.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorVertTresClair));

            }
            else{
                // On a draw such as 1 and 1, both cells take the row colour, which also clears the
                // colours a recycled row may carry.
                viewHolder.s1.setBackgroundColor(couleur);
                viewHolder.s2.setBackgroundColor(couleur);
            }
            String date1 = or.Getdt();
            // The pattern must match the incoming text exactly; any mismatch makes parse throw
            // ParseException.
            SimpleDateFormat formatter1=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date=formatter1.parse(date1);
            // Android's DateFormat.format re-renders the parsed date as day, month and two-digit
            // year.
            viewHolder.date.setText(DateFormat.format("dd/MM/yy", date).toString());
            viewHolder.e1.setText(or.Gete1());
            viewHolder.e2.setText(or.Gete2());

            viewHolder.s1.setText(or.Gets1());
            viewHolder.s2.setText(or.Gets2());
            viewHolder.type.setText(or.Getty());


        }
        catch(Exception e){
            // Exceptions from number or date parsing are caught and the row is returned with
            // whatever was set before the failure.
            e.toString();
        }

        return ligneView;
    }}
