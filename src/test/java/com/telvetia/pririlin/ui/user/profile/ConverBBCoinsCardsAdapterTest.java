/*
 * Binds saved credit cards, parsed from backend-shaped JSON, to ConverBBCoinsCardsAdapter's card
 * views and checks what each card shows. The expiry is shown as two-digit month over two-digit
 * year. The status frame appears only for a card whose refundability_status is not "available",
 * and a brand with no logo leaves the logo image empty. The helper bound() gives every card its
 * own holder so all cards can be inspected together.
 */
package com.telvetia.pririlin.ui.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cards coins can be converted to, as the redeem step shows them. */
@RunWith(RobolectricTestRunner.class)
public class ConverBBCoinsCardsAdapterTest {

    @Test
    public void aCardShowsItsExpiryAsTwoDigitsEachAndOnlyACardThatCantTakeCashShowsWhy() {
        // One usable card and one expired card, so both sides of the status rule are checked in
        // one binding.
        List<ConverBBCoinsCardsAdapter.MyViewHolder> bound = bound("["
                + "{\"id\":\"c1\",\"brand\":\"MasterCard\",\"last4\":\"4444\",\"exp_month\":\"3\",\"exp_year\":\"2027\","
                + "\"cardholder_name\":\"Ann Lee\",\"refundability_status\":\"available\"},"
                + "{\"id\":\"c2\",\"brand\":\"Visa\",\"last4\":\"4242\",\"exp_month\":\"11\",\"exp_year\":\"2029\","
                + "\"cardholder_name\":\"Ann Lee\",\"refundability_status\":\"expired\"}]");
        ConverBBCoinsCardsAdapter.MyViewHolder usable = bound.get(0);
        ConverBBCoinsCardsAdapter.MyViewHolder expired = bound.get(1);

        // exp_month "3" is padded to 03 and exp_year keeps only its last two digits; "11" stays as
        // it is.
        assertEquals("03/27", ((TextView) usable.itemView.findViewById(R.id.tv_expired_date)).getText().toString());
        assertEquals("11/29", ((TextView) expired.itemView.findViewById(R.id.tv_expired_date)).getText().toString());
        assertEquals(View.GONE, usable.flStatus.getVisibility());
        assertEquals(View.VISIBLE, expired.flStatus.getVisibility());
        // The status text is the backend's refundability_status as sent.
        assertEquals("expired", expired.tvStatus.getText().toString());
    }

    @Test
    public void aCardOfABrandWithoutALogoShowsWithoutOne() {
        ConverBBCoinsCardsAdapter.MyViewHolder card = bound("[{\"id\":\"c3\",\"brand\":\"UnionPay\",\"last4\":\"0005\","
                + "\"exp_month\":\"7\",\"exp_year\":\"2028\",\"cardholder_name\":\"Ann Lee\",\"refundability_status\":\"available\"}]").get(0);

        assertEquals("07/28", ((TextView) card.itemView.findViewById(R.id.tv_expired_date)).getText().toString());
        // No drawable at all, rather than a default or another brand's logo.
        assertNull(card.ivCardImage2.getDrawable());
    }

    /** The saved cards (the backend's JSON), each bound to a card view of the redeem step. */
    private static List<ConverBBCoinsCardsAdapter.MyViewHolder> bound(String cardsJson) {
        // A fresh activity on each call gives every test its own inflation context.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<LoginResponse.CreditCard> cards = new Gson().fromJson(cardsJson,
                new TypeToken<ArrayList<LoginResponse.CreditCard>>() {}.getType());
        ConverBBCoinsCardsAdapter adapter = new ConverBBCoinsCardsAdapter(activity, cards, null, null);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        List<ConverBBCoinsCardsAdapter.MyViewHolder> bound = new ArrayList<>();
        // One holder per position, since reusing a holder as RecyclerView does would overwrite the
        // cards bound before it.
        for (int i = 0; i < cards.size(); i++) {
            ConverBBCoinsCardsAdapter.MyViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            bound.add(holder);
        }
        return bound;
    }
}
