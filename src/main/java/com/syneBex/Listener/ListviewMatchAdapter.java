/*
 * Binds a list of ItemMatch entries to rows of the ligne_match layout for an Android list view.
 * Each row is either a league header, marked by an id of "-1" and showing only the league text, or
 * a match row whose look depends on two things: whether the match date is already past in Paris
 * time, and whether Tools reports its status as finished. Child views are looked up once per
 * inflated row and cached in a holder stored as the view tag. Since the list view recycles rows,
 * each getView call resets the visibility, sizes, fonts and colors it relies on.
 */
package com.syneBex.Listener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syneBex.Objet.ItemMatch;
import com.syneBex.R;
import com.syneBex.Tools.Tools;

import java.util.Date;
import java.util.List;

public class ListviewMatchAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so findViewById runs only when a row is first bound; one instance
	 * lives in each row view's tag.
	 */
	private class MatchViewHolder {
		public TextView nomLigue;
		public TextView equipe1;
		public TextView equipe2;
		public TextView nombrepouce;
		public TextView heure;
		public TextView proba;
		public TextView detail;
		public ImageView pays;
		public ImageView imagePaysLigue;
		public ImageView pouce;
		public ProgressBar progressBarE1;
		public ProgressBar progressBarE2;
		public TextView textprogressBarE1;
		public TextView textprogressBarE2;
	}

	Context m_context;
	LayoutInflater m_layoutInflater;
	List<ItemMatch> m_listeMatch;
	Boolean m_couleur = false;
	/**
	 * Toggled between two grey shades on every match row bound in getView, so its value follows
	 * the order of calls rather than the row position.
	 */
	int m_LastCouleur = Color.parseColor("#fafafa");

	public ListviewMatchAdapter(Context context, List<ItemMatch> listematch) {
		m_listeMatch = listematch;
		m_context = context;
		m_layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {

		return m_listeMatch.size();
	}

	/**
	 * Reuses convertView when the list offers one, otherwise inflates a fresh row without a
	 * parent; a negative position returns the row without binding it.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		if (convertView == null)
			vi = m_layoutInflater.inflate(R.layout.ligne_match, null);

		if (position < 0)
			return vi;

		try {

			MatchViewHolder holder = (MatchViewHolder) vi.getTag();
			LinearLayout ligne = (LinearLayout) vi.findViewById(R.id.ligne);
			LinearLayout ligneLigue = (LinearLayout) vi
					.findViewById(R.id.ligneLigue);
			RelativeLayout ligneAll = (RelativeLayout) vi
					.findViewById(R.id.ligneAll);
			boolean matchencour;
			ItemMatch itemmatch = getItem(position);
			Date datematch;
			// A match counts as started once the current Paris time is after its date; matchencour
			// picks between the started and not-started displays below.
			datematch = Tools.StringToDateParis(itemmatch.Getdt());
			matchencour = Tools.GetDateNowParis().after(datematch);

			if (!itemmatch.Getid().equals("-1")) {
				// On alterne la couleur pour chaque ligne,
				// sauf pour une ligne de type "ligue".
				if (m_LastCouleur == Color.parseColor("#e1dddd")) {
					m_LastCouleur = Color.parseColor("#fafafa");
					vi.setBackgroundResource(R.drawable.rounded_edge_bleu_clair_ligne);
				} else {
					m_LastCouleur = Color.parseColor("#e1dddd");
					vi.setBackgroundResource(R.drawable.rounded_edge_bleu_clair_ligne);

				}
			} 
			
			// Only a newly inflated row lacks a tag; recycled rows keep the holder built the first
			// time they were bound.
			if (holder == null) {
				holder = new MatchViewHolder();
				holder.nomLigue = (TextView) vi.findViewById(R.id.nomLigue);
				holder.equipe1 = (TextView) vi.findViewById(R.id.equipe1);
				holder.equipe2 = (TextView) vi.findViewById(R.id.equipe2);
				holder.nombrepouce = (TextView) vi.findViewById(R.id.nombrepouce);
				holder.proba = (TextView) vi.findViewById(R.id.proba);
				holder.pays = (ImageView) vi.findViewById(R.id.imagePays);
				holder.pouce = (ImageView) vi.findViewById(R.id.pouce);
				holder.heure = (TextView) vi.findViewById(R.id.heure);
				holder.detail = (TextView) vi.findViewById(R.id.detail);
				holder.progressBarE1 = (ProgressBar) vi.findViewById(R.id.progressBarE1);
				holder.progressBarE2 = (ProgressBar) vi.findViewById(R.id.progressBarE2);
				holder.textprogressBarE1 = (TextView) vi.findViewById(R.id.TxtprogressBarE1);
				holder.textprogressBarE2 = (TextView) vi.findViewById(R.id.TxtprogressBarE2);
				holder.imagePaysLigue = (ImageView) vi.findViewById(R.id.imagePaysLigue);
				vi.setTag(holder);
			}


			// detailhead looks up the same R.id.detail view as holder.detail, so styling either
			// one changes the same widget.
			TextView detailhead = (TextView) vi.findViewById(R.id.detail);

			LinearLayout ligneProgress = (LinearLayout) vi
					.findViewById(R.id.LinearProgress);
			TextView equipeUn =(TextView) vi.findViewById(R.id.equipe1);

				holder.detail.setText(R.string.HelpDetail);


			Resources resources = m_context.getResources();
			String pkgName = m_context.getPackageName();

			
			int resId;

			// An id of "-1" marks a league header row: the match part is hidden and the whole row
			// shrinks to 60 pixels high.
			if (itemmatch.Getid().equals("-1")) {
			
				ligneLigue.setVisibility(View.VISIBLE);	
				ligne.setVisibility(View.INVISIBLE);
				ligneAll.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, // width
						60)); // height
				
				// Gestion des infos de la ligne du type "ligue".
				holder.nomLigue.setText(itemmatch.GetIdLigue());
					
			} else {
				
				// Every visibility, size, font and color below is set explicitly because a
				// recycled view may last have shown a header or a match in another state.
				ligne.setVisibility(View.VISIBLE);	
				ligneLigue.setVisibility(View.INVISIBLE);
				
				//lL'icone du pays doit s'afficher 
				holder.pays.getLayoutParams().height = 60;
				holder.pays.setVisibility(View.VISIBLE);
				
				ligneAll.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, // width
						130)); // height
				
				// With zero heights, the 0.8 and 0.2 weights split the space their parent
				// LinearLayout shares out by weight 4 to 1 between the first team name and the
				// progress strip.
				LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0,  0.8f );
				parms.setMargins(2, 0, 20, 0);
				equipeUn.setLayoutParams(parms);

				
				LinearLayout.LayoutParams parmsProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0,  0.2f );
				ligneProgress.setLayoutParams(parmsProgress);
				
				holder.equipe1.setTextSize(11);
				holder.equipe1.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);
				holder.equipe1.setTypeface(null, Typeface.NORMAL);
				holder.equipe1.setTextColor(ContextCompat.getColor(m_context, R.color.ap_black));
				holder.equipe2.setVisibility(View.VISIBLE);
				holder.nombrepouce.setVisibility(View.VISIBLE);
				holder.proba.setVisibility(View.VISIBLE);
				holder.pouce.setVisibility(View.VISIBLE);
				holder.heure.setVisibility(View.VISIBLE);
				holder.detail.setVisibility(View.VISIBLE);
				holder.progressBarE1.setVisibility(View.VISIBLE);
				holder.progressBarE2.setVisibility(View.VISIBLE);
				holder.textprogressBarE1.setVisibility(View.VISIBLE);
				holder.textprogressBarE2.setVisibility(View.VISIBLE);
				
				
				// On remplit les infos pour chaque ligne de type "match".
				holder.equipe1.setText(itemmatch.Getn1().replace("-"," "));
				holder.equipe2.setText(itemmatch.Getn2().replace("-"," "));
				holder.nombrepouce.setText(itemmatch.Getpt());
				
				// The local time text from Tools uses dashes, which become colons for display,
				// e.g. "20-45" turns into "20:45".
				String heure = Tools.StringHeureLocal(itemmatch.Getdt()).replace('-', ':');
				holder.heure.setText(heure);
				
				holder.proba.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				
				if (matchencour) {
					// Le match a débuté : soit il est terminé,
					// soit il est en cours.
					if (Tools.MatchEstFini(itemmatch.Getst())) {
						// Finished match: probability with a percent sign, final score on a dark
						// grey band, and the time slot shows the status text instead of the
						// kick-off time.
						holder.proba.setText(itemmatch.Getproba() + "%");
						holder.detail.setTypeface(null, Typeface.BOLD);
						detailhead.setTextColor(ContextCompat.getColor(m_context, R.color.ap_white));
						detailhead.setText(itemmatch.getg1() + " : " + itemmatch.Getg2());
						detailhead.setBackgroundColor(Color.DKGRAY);
						holder.heure.setText(itemmatch.Getst());

					} else {
						// Match en cours : dans la première colone, on indique le temps écoulé du match depuis le début.
						holder.proba.setText("Live");
						// In play: the probability slot reads "Live" in bold italic, the score
						// sits on orange, and the time slot shows elapsed minutes with an
						// apostrophe, e.g. 67'.
						holder.proba.setTypeface(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
						

						detailhead.setText(itemmatch.getg1() + " : " + itemmatch.Getg2());
						detailhead.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorOrange));
						holder.detail.setTypeface(null, Typeface.BOLD);
						detailhead.setTextColor(ContextCompat.getColor(m_context, R.color.ap_black));
						holder.heure.setText(itemmatch.GetTemps() + "'");

					}
					
				} else {
					// Not yet started: probability, help text on a green band, and the kick-off
					// time set above stays in place.
					holder.proba.setText(itemmatch.Getproba() + "%");

					holder.detail.setTypeface(null, Typeface.NORMAL);

					detailhead.setTextColor(ContextCompat.getColor(m_context, R.color.colorBlanc));
					detailhead.setText(resources.getString(R.string.HelpDetail));
					detailhead.setBackgroundColor(ContextCompat.getColor(m_context, R.color.colorVert));

				}
				// Flag and thumb images are looked up by drawable name in this app's package;
				// Tools turns the country and getpj values into those names.
				resId = resources.getIdentifier(
						Tools.GetNomPays(itemmatch.Getpays()), "drawable",
						pkgName);
				holder.pays.setImageResource(resId);
				
				resId = resources.getIdentifier(Tools.GetPouceJaune(itemmatch.getpj()),
						"drawable", pkgName);
				holder.pouce.setImageResource(resId);

				// The same GetProgress values feed both the percentage labels and the bars, with
				// each bar receiving the value's intValue().
				holder.textprogressBarE1.setText(Tools.GetProgress(itemmatch,1) + "%");
				holder.textprogressBarE2.setText(Tools.GetProgress(itemmatch,3) + "%");
				
				holder.progressBarE1.setProgress(Tools.GetProgress(itemmatch,1).intValue());
				holder.progressBarE2.setProgress(Tools.GetProgress(itemmatch,3).intValue());
			}
		

		} catch (Exception e) {
		}

		return vi;
	}
	
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null for an index at or past the end instead of throwing; a negative index still
	 * reaches List.get.
	 */
	public ItemMatch getItem(int index) {
		if (index >= m_listeMatch.size()) {
			return null;
		}
		return m_listeMatch.get(index);

	}



}
