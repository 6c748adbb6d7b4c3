/*
 * Shows the saved-cards screen by inflating activity_saved_cards and then letting ButterKnife fill
 * savedCardsRecyclerView. The bind call must run after setContentView, because the RecyclerView is
 * looked up in the inflated layout.
 */
package com.telvetia.pririlin.ui.home.hotel.savedcards;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class SavedCardsActivity extends AppCompatActivity {

  @Bind(R.id.saved_cards_list_recycler_view)
  RecyclerView savedCardsRecyclerView;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_saved_cards);

    ButterKnife.bind(this);
  }
}
