/*
 * Backs a RecyclerView of room cards in which the user sets adult and child counts and picks each
 * child's age, writing every change straight back into the shared Room list. onBindViewHolder
 * fills a card from its Room and wires plus, minus, remove and spinner listeners that edit both
 * the holder's counters and the Room at the card's bind position. insert and remove change the
 * list and then notify the RoomsUpdated callback, so setRoomsUpdated must be called before either
 * is used. Buttons are only dimmed, not disabled, so taps past a limit still arrive and are
 * answered by a dialog when repeated within a second.
 */
package com.telvetia.pririlin.ui.home.occupancy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.interfaces.RoomsUpdated;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class RoomsAdapter extends RecyclerView.Adapter<RoomsAdapter.MyViewHolder> {

    private final String SPACE = " " ;
    private List<Room> roomList;
    private Context mContext;
    private int itemLayout;
    private RoomsUpdated roomsUpdated;
    /**
     * Cap on children per room; the kid spinners and layouts only go up to two.
     */
    private int MAX_CHILD = 2;
    private final int MIN_ADULT = 1;
    /**
     * Cap on the total of adults plus children in one room, not on adults alone; for example 3
     * adults and 1 child already reach it.
     */
    private int MAX_ADULT = 4;
    /**
     * Room count seen at construction or the last full refresh; it decides whether the remove
     * cross is shown, so it must be refreshed before notifyDataSetChanged.
     */
    private int listSize = 1;
    private int prevClicked = 0 ;
    /**
     * Deadline in epoch milliseconds; a blocked tap before it counts as a repeated tap.
     */
    private long sTime = 0 ;
    /**
     * Kept so showDialog can tell whether a dialog is already on screen.
     */
    private MaterialDialog materialDialog ;

    public RoomsAdapter(Context context, List<Room> items, int itemLayout) {
        this.mContext = context;
        this.roomList = items;
        this.itemLayout = itemLayout;
        listSize = items.size();
    }

    // The dialog is shown only when the blocked action is repeated within a second.
    private void performRageClickAction(final View view , String message)
    {
        if(prevClicked != view.getId())
            prevClicked = view.getId();
        // The first blocked tap only opens a one-second window; a second blocked tap inside it,
        // say at 400 ms, reaches the else branch and shows the dialog, while one at 1500 ms opens
        // a new window instead.
        if(sTime < System.currentTimeMillis()) {
            sTime = System.currentTimeMillis() + 1000;
        }else{
            showDialog(mContext.getString(R.string.cant_add_adults_msg) , message);
        }
    }

    private void setAdultPlaceholder(MyViewHolder holder)
    {
        if(holder.adultCount == 1)
            holder.adultPlaceHolder.setText(mContext.getString(R.string.string_adult));
        else
            holder.adultPlaceHolder.setText(mContext.getString(R.string.string_adults));
    }

    private void setChildPlaceholder(MyViewHolder holder)
    {
        // The minus button is lit here as well, because the card can reach one child from either
        // direction and needs to allow removing it.
        if(holder.kidCount == 1)
        {
            holder.enableButton(holder.childMinus);
            holder.childrenPlaceHolder.setText(mContext.getString(R.string.string_child));
        }
        else
            holder.childrenPlaceHolder.setText(mContext.getString(R.string.string_kid));

    }

    /**
     * Expects a 1-based number: onBindViewHolder passes cardPosition + 1, so the first card gets
     * the room_name string, a space and the converted "1".
     */
    public String createRoomName(int position) {
        return mContext.getResources().getString(R.string.room_name) + SPACE +
                ConvertNumerials.numerialConversion(mContext,String.valueOf(position));
    }

    /**
     * Returns false as soon as any counted child in any room still has age index 0, the spinner's
     * first entry, which is read as no age chosen.
     */
    public boolean getIfAllChildAgeFilled()
    {
        boolean flag = true;
        for(Room room : getItems())
        {
            Logr.e("Room children ages-"+room.getKid1Age() +" "+ room.getKid2Age()+" "+room.getKid3Age());
            switch (room.getKidCount())
            {
                // Case 2 has no break on purpose: it checks the second child's age and then falls
                // into case 1 to check the first, so a room with two children needs both ages.
                case 2:
                    if(room.getKid2Age() == 0)
                    flag= false;
                case 1:
                    if(room.getKid1Age() == 0)
                        flag= false;
            }
        }
        return flag;

    }


    @Override
    public int getItemCount() {
        return roomList.size();
    }

    public List<Room> getItems() {
        return roomList;
    }

    /**
     * Inserting at index 1 means the list has just grown past one room, so listSize is refreshed
     * and every card rebinds, letting the first card show its remove cross; other positions only
     * animate the new item.
     */
    public void insert(int position , Room room) {
        roomList.add(position, room);
        if(position == 1){
            listSize = getItemCount();
            notifyDataSetChanged();
        }else{
            notifyItemInserted(position);
        }
        roomsUpdated.roomAdded();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int cardPosition) {

        // The card's Room is the single source of truth here; the holder counters are reloaded
        // from it because a recycled holder may still carry another room's counts.
        final String roomName = createRoomName(cardPosition + 1);
        final Room room = roomList.get(cardPosition);
        holder.kidCount = room.getKidCount();
        holder.adultCount = room.getAdultCount();
        holder.roomName.setText(roomName);
        holder.adultValue.setText(ConvertNumerials.numerialConversion(mContext,holder.adultCount +""));
        holder.childValue.setText(ConvertNumerials.numerialConversion(mContext,holder.kidCount+""));

        if (holder.kidCount > 0) {
            holder.bottomKidView.setVisibility(View.VISIBLE);
            holder.lineAboveKids.setVisibility(View.VISIBLE);
            // With children present, child plus is lit only while the room total is under
            // MAX_ADULT.
            if(holder.kidCount + holder.adultCount != MAX_ADULT)
            holder.enableButton(holder.childPlus);
            else
            holder.disableButton(holder.childPlus);
        } else {
            holder.disableButton(holder.childMinus);
        }

        // Sets the adult buttons from the adult count alone; the block below then overrides both
        // plus buttons from the combined total.
        if (holder.adultCount == MAX_ADULT) {
            holder.disableButton(holder.adultsPlus);
        } else if (holder.adultCount == MIN_ADULT) {
            holder.disableButton(holder.adultsMinus);
        } else {
            holder.enableButton(holder.adultsMinus);
        }

        // Example: 2 adults and 2 children make 4, so both plus buttons are dimmed; 2 adults and 1
        // child make 3, so both are lit.
        if (holder.adultCount + holder.kidCount == MAX_ADULT) {
            holder.disableButton(holder.childPlus);
            holder.disableButton(holder.adultsPlus);
        } else {
            holder.enableButton(holder.childPlus);
            holder.enableButton(holder.adultsPlus);
        }

        // The stored age is the spinner index, so setting the selection restores the chosen entry
        // of child_age_array.
        holder.kid1Age.setSelection(room.getKid1Age());
        holder.kid2Age.setSelection(room.getKid2Age());

        setChildPlaceholder(holder);
        setAdultPlaceholder(holder);
        updateChildCountViews(holder);

        if (listSize > 1) {
            holder.redCross.setVisibility(View.VISIBLE);
        } else {
            holder.redCross.setVisibility(View.INVISIBLE);
        }


        // cardPosition is captured at bind time; remove triggers a full rebind, which gives every
        // remaining card its new position.
        holder.redCross.setOnClickListener(view -> remove(cardPosition));

        holder.adultsPlus.setOnClickListener(view -> {
            // The check is repeated because a dimmed button still receives clicks; over the limit
            // the tap goes to the repeated-tap dialog.
            if (holder.adultCount + holder.kidCount < MAX_ADULT) {
                holder.adultCount++;
                holder.adultValue.setText(
                        ConvertNumerials.numerialConversion(mContext,holder.adultCount +""));
                roomList.get(cardPosition).setAdultCount(holder.adultCount);
                setAdultPlaceholder(holder);
                // Reaching the total cap dims both plus buttons; child minus is also dimmed when
                // there are no children to remove.
                if (holder.adultCount + holder.kidCount == MAX_ADULT) {
                    holder.disableButton(holder.adultsPlus);
                    holder.enableButton(holder.adultsMinus);
                    holder.disableButton(holder.childPlus);
                    if (holder.kidCount == 0) {
                        holder.disableButton(holder.childMinus);
                    }
                } else {
                    holder.enableButton(((holder.kidCount > 0) ? holder.childMinus : holder.childPlus));
                    holder.enableButton(holder.adultsPlus);
                    if (holder.adultCount > 1) {
                        holder.enableButton(holder.adultsMinus);
                    }
                }
            }
            else
            {
                performRageClickAction(view ,mContext.getString(R.string.sorry_only_4_guests_msg));
            }
        });

        // The minus guard keeps at least one adult per room; a blocked tap explains that rule
        // through the repeated-tap dialog.
        holder.adultsMinus.setOnClickListener(view -> {
            if (holder.adultCount > 1) {
                holder.adultCount--;
                holder.adultValue.setText(
                        ConvertNumerials.numerialConversion(mContext,holder.adultCount +""));
                roomList.get(cardPosition).setAdultCount(holder.adultCount);
                setAdultPlaceholder(holder);
                // Example: 2 adults and 1 child, tap minus, leaving 1 adult: minus is dimmed and
                // control falls through to light adult plus, since the total is now 2.
                if (holder.adultCount == 1) {
                    holder.disableButton(holder.adultsMinus);
                } else {
                    if (holder.kidCount > 0) {
                        if (holder.kidCount < MAX_CHILD) {
                            holder.enableButton(holder.childPlus);
                        }
                        holder.enableButton(holder.childMinus);
                    } else {
                        holder.enableButton(holder.childPlus);
                    }
                    holder.enableButton(holder.adultsMinus);
                    if (holder.adultCount >= MAX_ADULT) {
                        return;
                    }
                }
                holder.enableButton(holder.adultsPlus);
            }
            else
            {
                performRageClickAction(view ,mContext.getString(R.string.one_adult_per_room));
            }
        });

        holder.childPlus.setOnClickListener(view -> {
            // Both limits must hold: fewer than MAX_CHILD children and a total under MAX_ADULT.
            if (holder.kidCount < MAX_CHILD && holder.kidCount + holder.adultCount < MAX_ADULT) {
                // The first child makes the kids section visible; from then on the child minus
                // button is lit.
                if (holder.kidCount == 0) {
                    holder.bottomKidView.setVisibility(View.VISIBLE);
                    holder.lineAboveKids.setVisibility(View.VISIBLE);
                } else {
                    holder.enableButton(holder.childMinus);
                }
                holder.kidCount++;
                holder.childValue.setText(
                        ConvertNumerials.numerialConversion(mContext,holder.kidCount+""));
                roomList.get(cardPosition).setkidCount(holder.kidCount);
                updateChildCountViews(holder);

                setChildPlaceholder(holder);
                if (holder.kidCount == MAX_CHILD) {
                    holder.disableButton(holder.childPlus);
                    holder.enableButton(holder.childMinus);
                }

            }
            else
            {
                // The message tells which limit blocked the tap: the per-room child cap when two
                // children are already set, otherwise the total guest cap.
                performRageClickAction(view ,((holder.kidCount == (MAX_CHILD)) ? mContext.getString(R.string.sorry_only_4_children_msg) : mContext.getString(R.string.sorry_only_4_guests_msg)));
            }

            // Runs whether or not a child was added, so a blocked tap also brings the button tints
            // back in line with a full room.
            if (holder.kidCount + holder.adultCount == MAX_ADULT) {
                holder.disableButton(holder.childPlus);

                if (holder.kidCount != 0) {
                    holder.enableButton(holder.childMinus);
                }
                holder.disableButton(holder.adultsPlus);
                if (holder.adultCount != 1) {
                    holder.enableButton(holder.adultsMinus);
                }
            }


        });

        holder.childMinus.setOnClickListener(view -> {
            // No dialog branch here: a tap at zero children simply does nothing.
            if (holder.kidCount > 0) {
                holder.kidCount--;
                holder.childValue.setText(
                        ConvertNumerials.numerialConversion(mContext,holder.kidCount +""));
                roomList.get(cardPosition).setkidCount(holder.kidCount);
                updateChildCountViews(holder);
                // Going below the total cap frees a seat, so both plus buttons are lit again;
                // child minus is dimmed once no children remain.
                if (holder.kidCount + holder.adultCount < MAX_ADULT) {
                    holder.enableButton(holder.adultsPlus);
                    holder.enableButton(holder.childPlus);
                    if (holder.kidCount == 0) {
                        holder.disableButton(holder.childMinus);
                    }
                }
                if (holder.kidCount < MAX_CHILD) {
                    holder.enableButton(holder.childPlus);
                }
                setChildPlaceholder(holder);
            }

        });

        holder.kid1Age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the spinner index as the first child's age; index 0 counts as unfilled in
                // getIfAllChildAgeFilled.
                roomList.get(cardPosition).setkid1Age(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        holder.kid2Age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same index-as-age rule for the second child; it is kept even when the room has
                // only one child.
                roomList.get(cardPosition).setkid2Age(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * A position equal to the item count is moved back to the last index. The list never drops
     * below one room, but roomRemoved is called even when nothing was removed.
     */
    public void remove(int position) {
        if (position == getItemCount()) {
            position--;
        }
        if (getItemCount() > 1) {
            roomList.remove(position);
            listSize = getItemCount();
            notifyDataSetChanged();
        }
        roomsUpdated.roomRemoved();

    }


    public void setRoomsUpdated(RoomsUpdated roomsUpdated) {
        this.roomsUpdated = roomsUpdated;
    }

    public void showDialog(String title , String message)
    {
        // Returning early keeps repeated blocked taps from stacking several dialogs.
        if(materialDialog != null && materialDialog.isShowing())
            return;

       materialDialog = CentralizedMaterialDialog.getMaterialDialog(mContext)
               .content(message)
               .canceledOnTouchOutside(false)
                .positiveText(R.string.dismiss)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();

    }

    /**
     * Both kid rows start hidden and are shown by count; with zero children the whole kids section
     * and its divider are removed from layout with GONE.
     */
    public void updateChildCountViews(MyViewHolder holder)
    {
        holder.kid1Layout.setVisibility(View.INVISIBLE);
        holder.kid2Layout.setVisibility(View.INVISIBLE);
        switch(holder.kidCount)
        {
            case 0:
                holder.bottomKidView.setVisibility(View.GONE);
                holder.lineAboveKids.setVisibility(View.GONE);
                break;
            // No break: two children show the second row and then fall into case 1 to show the
            // first.
            case 2:
                holder.kid2Layout.setVisibility(View.VISIBLE);
            case 1:
                holder.kid1Layout.setVisibility(View.VISIBLE);
                break;
        }



    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView roomName;
        ImageView redCross, adultsMinus, adultsPlus,
                childPlus, childMinus;
        int adultCount;
        int kidCount;
        CustomTextView adultValue, childValue;
        Spinner kid1Age, kid2Age;
        CustomTextView adultPlaceHolder, childrenPlaceHolder;
        LinearLayout kid1Layout, kid2Layout, bottomKidView;
        View lineAboveKids;

        public MyViewHolder(View view) {
            super(view);
            roomName = (CustomTextView) view.findViewById(R.id.label_room);
            redCross = (ImageView) view.findViewById(R.id.cross_icon);
            adultsMinus = (ImageView) view.findViewById(R.id.adults_minus_icon);
            adultsPlus = (ImageView) view.findViewById(R.id.adults_plus_icon);
            childMinus = (ImageView) view.findViewById(R.id.childs_minus_icon);
            childPlus = (ImageView) view.findViewById(R.id.childs_plus_icon);
            adultValue = (CustomTextView) view.findViewById(R.id.adults_value);
            childValue = (CustomTextView) view.findViewById(R.id.childs_value);
            adultPlaceHolder = (CustomTextView) view.findViewById(R.id.adult_placeholder);
            childrenPlaceHolder = (CustomTextView) view.findViewById(R.id.children_placeholder);
            kid1Age = (Spinner) view.findViewById(R.id.spinner_kid1);
            kid2Age = (Spinner) view.findViewById(R.id.spinner_kid2);
            kid1Layout = (LinearLayout) view.findViewById(R.id.kid1_view);
            kid2Layout = (LinearLayout) view.findViewById(R.id.kid2_view);
            bottomKidView = (LinearLayout) view.findViewById(R.id.bottom_kid_view);
            lineAboveKids = view.findViewById(R.id.line_above_kids);

            // One ArrayAdapter over child_age_array is shared by both spinners, so their indexes
            // refer to the same age list.
            String[] sAges = mContext.getResources().getStringArray(R.array.child_age_array);
            ArrayAdapter<String> s = new ArrayAdapter<String>(mContext,R.layout.kids_spinner_item,
                    sAges);
            kid1Age.setAdapter(s);
            kid2Age.setAdapter(s);

        }

        /**
         * Only the icon alpha changes, to 50 of 255; the view still takes clicks, which is why
         * every handler checks its own limits.
         */
        private void disableButton(ImageView button)
        {
            button.setImageAlpha(50);
        }

        private void enableButton(ImageView button)
        {
            button.setImageAlpha(255);
        }

    }



}
