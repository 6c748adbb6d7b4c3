/*
 * Adapts recent and all currencies into a single two-column grid that has headings and blank
 * filler cells, translating between adapter positions and list indexes. The constructor merges the
 * recents (first) and all currencies into one list and records how many recents there are.
 * getItemCount, getItemViewType, onBindViewHolder and getCurrentPosition each compute the same
 * layout from that count and its parity: a heading row, the recents, an empty cell if the recents
 * are odd, a second heading row, all currencies and trailing padding. A click maps the cell back
 * to a Forex and hands it to the ItemClickListener set by the dialog.
 */
package com.telvetia.pririlin.ui.home.currency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.List;

public class CurrencyDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * HEADING_EMPTY is the blank partner cell beside each heading in a two-column row; NORMAL
     * cells may still be blank filler.
     */
    private final int HEADING = 0, HEADING_EMPTY = 1, NORMAL = 2, HEADING_RECENT = 3;
    private List<Forex> currencies = new ArrayList<>();
    private List<Forex> recentCurrencies = new ArrayList<>();
    private ItemClickListener mClickListener;
    private Context context;
    /**
     * Every position calculation depends on this count and whether it is odd; it is fixed at
     * construction.
     */
    private int recentsSize = 0;

    /**
     * If currenciesRecent is null, recentsSize stays 0 and the list holds only all currencies;
     * currenciesAll is added without a null check.
     */
    CurrencyDialogAdapter(Context context, List<Forex> currenciesAll, List<Forex> currenciesRecent) {
        this.context = context;
        Logr.d("Recent currencies " + currenciesRecent);
        Logr.d("All currencies " + currenciesAll);
        if (currenciesRecent != null) {
            recentsSize = currenciesRecent.size();
            currencies.addAll(0, currenciesRecent);
        }
        currencies.addAll(currenciesAll);
        recentCurrencies = currenciesRecent;
        Logr.d("all currencies + recent currencies " + currencies.toString());

    }

    /**
     * Adds heading cells and filler so every row of two is full; for example 2 recents and 5
     * others give 7 items, both parities odd-sum, so 7 + 5 = 12 cells: heading row, 2 recents,
     * heading row, 5 currencies, 1 blank.
     */
    @Override
    public int getItemCount() {
        int count = currencies.size();
        if (recentsSize % 2 == 0) {
            if (count % 2 == 0) {
                count += 4;//Headings->2 and empty spaces->2
            } else {
                count += 5;//Headings->2 and empty spaces->3
            }

        } else {
            if (count % 2 == 0) {
                count += 6;//Headings->2 and empty spaces->4
            } else {
                count += 5;//Headings->2 and empty spaces->3
            }
        }
        return count;
    }

    /**
     * With 1 recent and 4 others: 0 is the recent heading, 1 is blank, 2 is the recent, 3 is a
     * blank NORMAL cell, 4 is the currency heading, 5 is blank and 6 to 9 are the others.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADING_RECENT;
        } else if (position == 1) {
            return HEADING_EMPTY;
        }
        if (recentsSize % 2 == 0) {
            if (position == recentsSize + 2) {
                return HEADING;
            }
            if (position == recentsSize + 3) {
                return HEADING_EMPTY;
            }
        } else {
            // Same result as the fall-through default; the empty cell after odd recents is a
            // NORMAL holder that onBindViewHolder leaves blank.
            if (position == recentsSize + 1) {
                return NORMAL;
            }
            if (position == recentsSize + 3) {
                return HEADING;
            }
            if (position == recentsSize + 4) {
                return HEADING_EMPTY;
            }
        }
        return NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The first row holds heading cells only, which have no data to bind.
        if (position == 0 || position == 1)
            return;
        Forex currency = null;
        if (recentsSize % 2 == 0) {
            if (position < recentsSize + 2) {
                currency = currencies.get(position - 2);
            }
            // Past the recents, the offset grows from 2 to 4 to skip the second heading row; with
            // 2 recents, position 6 reads index 2, the first of the other currencies.
            if (currency == null && position - 4 >= 0 && position < currencies.size() + 4) {
                currency = currencies.get(position - 4);
            }
        } else {
            // With odd recents the blank cell at recentsSize + 2 gets no currency, and everything
            // after the second heading is offset by 5.
            if (position < recentsSize + 3) {
                if (position - 2 >= 0 && position != recentsSize + 2) {
                    currency = currencies.get(position - 2);
                }
            } else if (position < currencies.size() + 5) {
                if (position - 5 >= 0) {
                    currency = currencies.get(position - 5);
                }
            }
        }

        if (holder instanceof ViewHolder) {
            ViewHolder currencyViewHolder = (ViewHolder) holder;
            LinearLayout currencyLayout = currencyViewHolder.currencyLayout;
            if (currency != null) {
                currencyLayout.setVisibility(View.VISIBLE);
                String curr = currency.getSymbol();
                currencyViewHolder.currencyCode.setText(curr);
                currencyViewHolder.currencyName.setText(currency.getLabel());
            } else {//For empty spaces
                // INVISIBLE rather than GONE keeps the blank cell's space so the grid columns stay
                // aligned.
                currencyLayout.setVisibility(View.INVISIBLE);
                currencyViewHolder.currencyCode.setText("");
                currencyViewHolder.currencyName.setText("");

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        // All three heading types reuse one layout; HEADING shows the layout's own heading text,
        // HEADING_RECENT replaces it with the recently used string, and HEADING_EMPTY keeps the
        // view's visibility from the layout.
        switch (viewType) {
            case HEADING:
                v = inflater.inflate(R.layout.currency_dialog_heading_item, parent, false);
                v.findViewById(R.id.tv_heading).setVisibility(View.VISIBLE);
                vh = new ViewHolder2(v);
                break;
            case HEADING_RECENT:
                v = inflater.inflate(R.layout.currency_dialog_heading_item, parent, false);
                TextView heading = v.findViewById(R.id.tv_heading);
                heading.setVisibility(View.VISIBLE);
                heading.setText(context.getString(R.string.recently_used_currencies));
                vh = new ViewHolder2(v);
                break;
            case HEADING_EMPTY:
                v = inflater.inflate(R.layout.currency_dialog_heading_item, parent, false);
                vh = new ViewHolder2(v);
                break;
            default:
                v = inflater.inflate(R.layout.currency_item, parent, false);
                vh = new ViewHolder(v);
                break;
        }
        return vh;
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Reverses the offsets used in onBindViewHolder to turn an adapter position into an index into
     * currencies; with 1 recent, position 6 becomes 6 - 5 = 1, the first of the other currencies.
     */
    private int getCurrentPosition(ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (recentsSize % 2 == 0) {
            if (position < recentsSize + 2) {
                position -= 2;
            } else if (position < currencies.size() + 4) {
                position -= 4;
            }
        } else {
            int adapterPosition = position;
            if (position < recentsSize + 3) {
                position -= 2;
            } else if (position < currencies.size() + 6) {
                position -= 5;
            }
            // the empty cell after an odd number of recent currencies
            if (adapterPosition == recentsSize + 2) {
                position = -1;
            }
        }
        return position;
    }

    /**
     * Replaces only the list reference; recentsSize and the layout derived from it stay as set in
     * the constructor.
     */
    public void setCurrencies(List<Forex> currencies) {
        this.currencies = currencies;
    }

    public interface ItemClickListener {
        public void onItemClick(View v, Forex currency);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.currency_symbol)
        CustomTextView currencyCode;

        @Bind(R.id.currency_name)
        CustomTextView currencyName;
        @Bind(R.id.currency_layout)
        LinearLayout currencyLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * An in-range index selects that currency, -1 from the blank cell selects the last recent,
         * and any other index selects the last currency; exceptions from these lookups or from the
         * listener are logged and not rethrown.
         */
        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                int position = getCurrentPosition(this);
                try {
                    if (position >= 0 && position < currencies.size()) {
                        mClickListener.onItemClick(view, currencies.get(position));
                    } else {
                        if (position < 0) {
                            mClickListener.onItemClick(view, recentCurrencies.get(recentCurrencies.size() - 1));
                        } else {
                            mClickListener.onItemClick(view, currencies.get(currencies.size() - 1));
                        }
                    }
                } catch (Exception exception) {
                    Logr.e("Exception occured in clicking currency ", exception);
                }
            }
        }
    }

    /**
     * Holder for heading and blank heading cells; it binds no fields and has no click handling.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
