/*
 * Binds bird rows and group headers of a sighting list to list_item views and turns taps on them
 * into count, confirmation and navigation changes. Count changes go through increaseBirdCount or
 * changeBirdQty. Both write the new count to the row and to its taxonomy entry in
 * ebs.allBirdsTaxnoList, recompute whether the row needs a confirmation checkbox and refresh the
 * list. getView reads that row state back: the quantity text, bold name, checkbox and background
 * all follow mQty and mConfirm. The adapter and its owning screen share the row objects, so a
 * change made by either shows on the next refresh.
 */
package com.prirato.androidworld;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

class CustomBirdListAdapter extends ArrayAdapter<BirdListData> implements
		BirdQtyChangeAction {

	/**
	 * Owning screen; it supplies the inflater, the taxonomy and checklist lookups, the sighting
	 * status that decides whether editing is allowed, and the counter and auto-save hooks.
	 */
	EnterBirdSightingsList ebs;
	/**
	 * The same list object handed to the ArrayAdapter, so edits to it change the rows shown.
	 */
	public List<BirdListData> all;

	public CustomBirdListAdapter(Context context, int resource,
			int textViewResourceId, List<BirdListData> objects,
			EnterBirdSightingsList Ebs) {
		super(context, resource, textViewResourceId, objects);
		ebs = Ebs;
		all = objects;
		ebs.resetCounter();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Every refresh, including those triggered by the quantity methods, is followed by a reset
		// of the screen's counter.
		ebs.resetCounter();
	}

	public void increaseBirdCount(BirdListData data) {

		int oldQty = data.getmQty();
		int _myQTY = oldQty + 1;

		// A row marked X holds -1, so one tap gives 0, which is raised to 1; a blank row holding 0
		// also becomes 1.
		if (_myQTY == 0) {
			_myQTY = 1;
		}

		data.setmQty(_myQTY);

		// The taxonomy entry is found by taxon ID; when it is missing, limit stays 0 and mConfirm
		// keeps its previous value.
		int _index = ebs.findTaxaByTaxaID(data.mTaxonID);
		int limit = 0;

		if (_index >= 0) {

			TaxanomyList listTax = ebs.allBirdsTaxnoList.get(_index);

			listTax.setQuantity(_myQTY);

			limit = listTax.getCurrentLimit();
			data.mConfirm = listTax.isInlistBird;
		}

		Log.v("QTY", String.valueOf(_myQTY));
		Log.v("LIMIT", String.valueOf(limit));

		// A row that needs confirmation keeps its checkbox only when the count is above the
		// taxon's current limit: with limit 5, a count of 6 keeps it and 5 clears it.
		if (data.mConfirm) {

			data.mConfirm = (_myQTY > limit);
			if (_myQTY == -1 && limit == 0) {
				data.mConfirm = true;
			}
		}

		notifyDataSetChanged();
		ebs.resetCounter();
	}

	@Override
	public void changeBirdQty(BirdListData data, int _myQTY, int oldQty) {

		data.setmQty(_myQTY);
		// The keypad dialog calls this with the typed count; the row is refreshed only if the
		// count changed, but the counter reset and auto-save run either way.
		if (data.getmQty() != oldQty) {

			int _index = ebs.findTaxaByTaxaID(data.mTaxonID);
			int limit = 0;

			if (_index >= 0) {

				TaxanomyList listTax = ebs.allBirdsTaxnoList.get(_index);

				listTax.setQuantity(_myQTY);

				limit = listTax.getCurrentLimit();
				data.mConfirm = listTax.isInlistBird;
			}

			Log.v("QTY", String.valueOf(_myQTY));
			Log.v("LIMIT", String.valueOf(limit));

			if (data.mConfirm) {

				data.mConfirm = (_myQTY > limit);
				// An X entry (-1) against a zero limit still asks for confirmation, because -1 is
				// not above 0.
				if (_myQTY == -1 && limit == 0) {
					data.mConfirm = true;
				}
			}
			notifyDataSetChanged();
		}
		ebs.resetCounter();
		ebs.doAutoSave();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final BirdListData _birdData = getItem(position);
		// Recycled rows reuse the ViewHolder stored as the view's tag, so inflation and view
		// lookup happen only for new rows.
		if (convertView == null) {
			convertView = ebs.mInflater.inflate(R.layout.list_item, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		final TextView _qty = holder.getQuantity();

		_qty.setVisibility(View.VISIBLE);
		_qty.setTag(Integer.valueOf(position));
		_qty.setHint(" ");

		if (_birdData.mGroupHeader == false) {

			if (_birdData.mBirdName.toLowerCase().startsWith("himal")) {
				Log.v("QTU", String.valueOf(_birdData.getmQty()));
			}

			// A positive count shows as its number, -1 as X, and 0 or any other value as blank.
			if (_birdData.getmQty() > 0) {
				_qty.setText(Integer.toString(_birdData.getmQty()));
			} else if (_birdData.getmQty() == -1) {
				_qty.setText("X");
			} else {
				_qty.setText("");
			}

			// TYPE_NULL stops the soft keyboard from opening when the field takes focus; the count
			// changes through the touch handler instead.
			_qty.setInputType(InputType.TYPE_NULL);

			// When the sighting status locks the screen, no touch handler is attached here, so
			// taps cannot raise the count.
			if (!ebs.IsScreenNeedsToDisable(ebs._sightingStatus)) {
				_qty.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Only the finger-up event increments, so one tap adds exactly one;
						// returning true consumes all touch events on the field.
						if (event.getAction() == MotionEvent.ACTION_UP) {

							v.requestFocus();
							Log.v("ON_TOUCH", event.toString());

							increaseBirdCount(_birdData);

						}
						return true;
					}
				});
			}
			holder.getExpand().setVisibility(View.GONE);
			holder.getCollapse().setVisibility(View.GONE);
		} else {
			// Header rows hide the count and show exactly one of the expand and collapse
			// indicators, chosen by the group's collapsed flag.
			_qty.setVisibility(View.GONE);

			holder.getExpand().setVisibility(View.VISIBLE);
			holder.getCollapse().setVisibility(View.VISIBLE);
			if (_birdData.collapsed) {
				holder.getExpand().setVisibility(View.GONE);
				holder.getCollapse().setVisibility(View.VISIBLE);
			} else {
				holder.getExpand().setVisibility(View.VISIBLE);
				holder.getCollapse().setVisibility(View.GONE);
			}
		}

		final TextView _birdName = holder.getBirdName();

		_birdName.setText(_birdData.mBirdName);

		if (_birdData.mGroupHeader) {

			// Confirmation-section headers are centred with their own style; other headers are
			// indented from the left.
			if (_birdData.mConfirmationSection) {
				_birdName.setTextAppearance(ebs.getApplicationContext(),
						R.style.ConfirmationTitle);
				_birdName.setPadding(0, 3, 0, 3);
				_birdName.setGravity(android.view.Gravity.CENTER);
			} else {
				_birdName.setTextAppearance(ebs.getApplicationContext(),
						R.style.HeaderTitle);
				_birdName.setPadding(15, 5, 0, 5);
				_birdName.setGravity(android.view.Gravity.LEFT);
			}

		} else {
			_birdName.setTextAppearance(ebs.getApplicationContext(),
					R.style.birdlistitemFont);
			_birdName.setPadding(0, 20, 0, 20);
			_birdName.setGravity(android.view.Gravity.LEFT);
			// Bird names are bold once a count or an X has been entered.
			if (_birdData.getmQty() > 0) {
				_birdName.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (_birdData.getmQty() == -1) {
				_birdName.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				_birdName.setTypeface(Typeface.DEFAULT);
			}
		}

		if (_birdData.mGroupHeader == false) {

			final String _bName = _birdData.mBirdName;
			final int _bListID = _birdData.mBirdListID;
			final String _bTaxaID = _birdData.mTaxonID;
			final String _bComment = _birdData.mComment;
			String temp_s_name = "";

			// The scientific name and codes are looked up by common name and stay empty if the
			// bird is not in the taxonomy list; codes A, B and C are joined as "A, B, C".
			int _index = ebs.findBirdIndexInTaxaList(_birdData.mBirdName);

			String codes = "";

			if (_index >= 0) // Bird at the index
			{
				TaxanomyList tx = ebs.allBirdsTaxnoList.get(_index);

				temp_s_name = tx.getScientificName();
				if (!tx.getCode1().equals("")) {
					codes = tx.getCode1();
				}

				if (!tx.getCode2().equals("")) {
					codes += ", " + tx.getCode2();
				}

				if (!tx.getCode3().equals("")) {
					codes += ", " + tx.getCode3();
				}
			}

			final String s_name = temp_s_name;
			final String m_code = codes;

			// Name, IDs, comment and count are captured at bind time and passed to the detail
			// screen on click, while the row object is read from the name view's tag.
			final int _qtys = _birdData.getmQty();

			_birdName.setTag(_birdData);

			_birdName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						BirdListData _birdDataLocal = (BirdListData) v
								.getTag();
						ebs.LoadBirdSightingDetailScreen(_bName, _bListID,
								_bTaxaID, _bComment, _qtys, s_name, m_code,
								_birdDataLocal);

					} catch (Exception e) {

						Log.v("console_out", " ERROR : " + e.getMessage()
								+ "");
					}
				}
			});
		} else // Group Header
		{

			// Confirmation-section headers get a listener that does nothing, which replaces any
			// handler left on a recycled view.
			if (_birdData.mConfirmationSection) {
				_birdName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			} else {
				_birdName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Other headers hide the keyboard and then expand or collapse their
							// group by adapter position.
							ebs.hidekeyboard();

							ebs.ExpandCollapseGroup(position);
						} catch (Exception e) {

							Log.v("console_out", " ERROR : " + e.getMessage()
									+ "");
						}
					}
				});
			}
		}

		final CheckBox _chkConfirm = holder.getConfirm();

		// A locked screen disables the count field and stops the checkbox from taking clicks or
		// focus.
		if (ebs.IsScreenNeedsToDisable(ebs._sightingStatus)) {
			_qty.setClickable(false);
			_qty.setFocusable(false);
			_qty.setEnabled(false);
			_qty.setFocusableInTouchMode(false);
			_chkConfirm.setClickable(false);
			_chkConfirm.setFocusable(false);
		}

		// Rows that need no confirmation hide and clear the checkbox; plain group headers get the
		// header colour and all other rows the plain row colour.
		if (_birdData.mConfirm == false) {

			_chkConfirm.setChecked(false);
			_chkConfirm.setVisibility(View.GONE);

			if (_birdData.mGroupHeader && !_birdData.mConfirmationSection) {
				convertView.setBackgroundColor(Color.parseColor("#718993"));
			} else {

				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}

		} else {
			_chkConfirm.setVisibility(CheckBox.VISIBLE);

			// The box is ticked only when mIsConfirmed is "Yes", ignoring case.
			if (_birdData.mIsConfirmed.equalsIgnoreCase("Yes")) {
				_chkConfirm.setChecked(true);
			} else {
				_chkConfirm.setChecked(false);
			}

			_chkConfirm.setTag(Integer.valueOf(position));

			// The checkbox stays clickable when the screen is unlocked, and also when the
			// checklist is waiting for confirmation even if the screen is otherwise locked.
			if (ebs.IsScreenNeedsToDisable(ebs._sightingStatus) == false
					|| ebs.IsCheckListWaitingForConfirmation(ebs._sightingStatus)) {
				_chkConfirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Integer rowPosition = (Integer) v.getTag();
						// The tag is the adapter position; the collapsed All view shows fewer
						// rows than _birddata, so the row is found in _birddata by identity.
						final int pos = ebs._birddata.indexOf(getItem(rowPosition.intValue()));
						boolean checked = ((CheckBox) v).isChecked();

						if (checked) {
							((CheckBox) v).setChecked(true);
						} else {
							((CheckBox) v).setChecked(false);
						}

						// The tick is applied only when the taxon is in the taxonomy list. It then
						// goes to the matching checklist row, or failing that to the
						// confirmation-section row, and also to the footer confirmation entry and
						// the taxonomy entry, so every copy of the bird agrees.
						int _index = ebs.findTaxaByTaxaID(ebs._birddata.get(pos).mTaxonID);

						int _fbIndex = ebs
								.findBirdIndexInCurrentCheckListByTaxaID(ebs._birddata.get(
										pos).mTaxonID);

						if (_index >= 0) {
							TaxanomyList listTax = ebs.allBirdsTaxnoList
									.get(_index);

							if (checked) // Set the check box
							{

								ebs._birddata.get(pos).mIsConfirmed = "Yes";

								if (_fbIndex >= 0 && _fbIndex != pos) {

									ebs._birddata.get(_fbIndex).mIsConfirmed = "Yes";

								}

								else {

									int _fIndex = ebs
											.findConfirmationBirdIndexByTaxaID(ebs._birddata
													.get(pos).mTaxonID);
									if (_fIndex >= 0 && _fIndex != pos) {
										ebs._birddata.get(_fIndex).mIsConfirmed = "Yes";
									}
								}

								int _fListIndex = ebs
										.findBirdIndexInFooterConfirmationCheckListByTaxaID(ebs._birddata
												.get(pos).mTaxonID);

								if (_fListIndex >= 0) {
									ebs._footerConfirmationTaxaList.get(
											_fListIndex).setConfirm("Yes");

								}

								listTax.setConfirm("Yes");

							} else // Unset the check box
							{

								ebs._birddata.get(pos).mIsConfirmed = "No";

								if (_fbIndex >= 0 && _fbIndex != pos) {
									ebs._birddata.get(_fbIndex).mIsConfirmed = "No";
								} else {

									int _fIndex = ebs
											.findConfirmationBirdIndexByTaxaID(ebs._birddata
													.get(pos).mTaxonID);
									if (_fIndex >= 0 && _fIndex != pos) {
										ebs._birddata.get(_fIndex).mIsConfirmed = "No";
									}
								}

								int _fListIndex = ebs
										.findBirdIndexInFooterConfirmationCheckListByTaxaID(ebs._birddata
												.get(pos).mTaxonID);

								if (_fListIndex >= 0) {
									ebs._footerConfirmationTaxaList.get(
											_fListIndex).setConfirm("No");

								}

								listTax.setConfirm("No");

							}

							// Refreshes the screen's adapter so that the mirrored rows redraw with
							// the new tick.
							ebs._adapter.notifyDataSetChanged();
						}
					}
				});
			}

			// Rows that show a checkbox get their own highlight background.
			convertView.setBackgroundColor(Color.parseColor("#FFFFA8"));

		}

		// Tapping anywhere on a header row toggles its group; item rows get an empty listener, so
		// a whole-row tap on them does nothing.
		if (_birdData.mGroupHeader) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						ebs.ExpandCollapseGroup(position);

					} catch (Exception e) {

						Log.v("console_out", " ERROR : " + e.getMessage()
								+ "");

					}
				}
			});
		} else {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}

		return convertView;
	}

}
