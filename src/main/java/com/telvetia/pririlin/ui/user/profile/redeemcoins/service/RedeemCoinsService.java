/*
 * Runs the two coin-redeem network calls and keeps the locally stored user in step with their
 * results. Each call shows the shared progress dialog, sends a one-property JSON body with the
 * stored user's access token, updates UserPreference on a good reply, and then calls the caller's
 * callback. callPreRedeemApi saves the redeem permission. callRedeemApi zeroes the stored balance,
 * appends a "Cash Conversion" record to the stored transactions and posts UpdateLoyaltyCash. The
 * dialog is dismissed at the end of every reply path.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins.service;

import android.content.Context;
import android.widget.Toast;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.UpdateLoyaltyCash;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.JsonKeys;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemCoinsService {

  private Context            context;
  /**
   * Created once in the constructor and used by both calls, so two calls that overlap show and
   * dismiss the same dialog.
   */
  private CustomProgressDialog progressDialog;

  public RedeemCoinsService(Context context ) {
    this.context = context;
    progressDialog = new CustomProgressDialog(context);
  }

  public void callPreRedeemApi(String currency_code,final PreRedeemServiceCalllback preRedeemServiceCalllback ) {
    progressDialog.showDialogWithText(context.getString(R.string.loading));

    UserPreference userPreference = new UserPreference(context);
    ApiInterface apiInterface   = ServiceGenerator.createRetrofitService(ApiInterface.class,ApiConstants.BB_STAGING_SERVER_WITH_PORT);
    JsonObject jsonParam = new JsonObject();
    jsonParam.addProperty(JsonKeys.CURRENCY_CODE,currency_code);


    // With no stored user an empty token is sent, so the request still goes out and the server
    // decides how to answer it.
    apiInterface.preRedeemCall(userPreference.getUser() != null ? userPreference.getUser().getAccessToken() : "",
            jsonParam).enqueue(new Callback<PreRedeemServiceResponse>() {
      @Override
      public void onResponse(
              Call<PreRedeemServiceResponse> call, Response<PreRedeemServiceResponse> response) {
        if (response.isSuccessful() && response.body()!= null) {
          try {
            // If no user is stored, the call on user throws and the catch below turns that into
            // onFailure.
            User user = userPreference.getUser();
                 user.setAllowedToRedeemCoins(response.body().isAllowed_to_redeem_cash());

           userPreference.setUser(user);
            // Called only after the user is saved, so the callback already sees the new permission
            // flag.
            preRedeemServiceCalllback.onSuccess(response.body());
          } catch (Exception e) {
            preRedeemServiceCalllback.onFailure();
          }
        } else {
          preRedeemServiceCalllback.onFailure();
          AppToast appToast = new AppToast(context);
          appToast.show(context.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 2);
        }
        progressDialog.dismissDialog();
      }

      @Override
      public void onFailure(Call<PreRedeemServiceResponse> call, Throwable t) {
        // A cancelled call gets no toast but still reports onFailure and dismisses the dialog.
        if (!call.isCanceled()) {
          AppToast appToast = new AppToast(context);
          appToast.show(context.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 2);
        }
       preRedeemServiceCalllback.onFailure();
        progressDialog.dismissDialog();
      }
    });
  }

  /**
   * Outcome of callPreRedeemApi; onFailure carries no reason, so callers cannot tell a network
   * error from a bad reply.
   */
  public interface PreRedeemServiceCalllback {
    void onSuccess(PreRedeemServiceResponse preRedeemServiceResponse);
    void onFailure();
  }

    public void callRedeemApi(String card_id,final RedeemServiceCalllback redeemServiceCalllback ) {
        progressDialog.showDialogWithText(context.getString(R.string.converting_coins_to_cash,Constants.BBCOINS_STRING));
        UserPreference userPreference = new UserPreference(context);
        ApiInterface apiInterface   = ServiceGenerator.createRetrofitService(ApiInterface.class,ApiConstants.BB_STAGING_SERVER_WITH_PORT);

        JsonObject jsonParam = new JsonObject();
        jsonParam.addProperty(JsonKeys.CREDIT_CARD_ID,card_id);

        apiInterface.redeemCall(userPreference.getUser() != null ? userPreference.getUser().getAccessToken() : "",
              jsonParam ).enqueue(new Callback<RedeemServiceResponse>() {
            @Override
            public void onResponse(Call<RedeemServiceResponse> call, Response<RedeemServiceResponse> response) {
               // The context is checked here because the steps below need it to rebuild
               // UserPreference and the local data source.
               if (response.isSuccessful() && context !=  null && response.body() != null) {
                   try {
                       RedeemServiceResponse redeemServiceResponse = response.body();
                       // This local instance shadows the one captured from the enclosing method;
                       // both read the same stored user.
                       UserPreference userPreference = new UserPreference(context);
                       User user = userPreference.getUser();
                               // The stored balance is set to zero outright, not reduced by
                               // bb_coin_amount, so a redeem is taken to spend the whole balance.
                               user.setBb_coins_balance(0);
                               user.setCash_display_value_of_bb_coins_balance("0");

                       // A failure in this block does not stop the zeroed balance from being saved
                       // below.
                       try {
                       // The stored transactions are parsed from their string form into a list, so
                       // that one record can be appended before they are written back as JSON.
                       List<LoginResponse.LoyaltyCoinTransactions> loyaltyCoinTransactionList =  new Gson().fromJson(user.getLoyalty_coin_transactions().toString(), new TypeToken<List<LoginResponse.LoyaltyCoinTransactions>>() {}.getType());
                       // The amount is turned into text, so 500 coins becomes "500". created_at
                       // fills both date arguments, and the type label is fixed as "Cash
                       // Conversion".
                       loyaltyCoinTransactionList.add(new LoginResponse.LoyaltyCoinTransactions(String.valueOf(redeemServiceResponse.getBb_coin_amount()),redeemServiceResponse.getCreated_at(),redeemServiceResponse.getStatus(),redeemServiceResponse.getCreated_at(),"Cash Conversion",redeemServiceResponse.getTransaction_id()));
                       user.setLoyalty_coin_transactions(new Gson().toJson(loyaltyCoinTransactionList));

                       LoyalityCoinTransactionLocalDataSource loyalityCoinTransactionLocalDataSource = new LoyalityCoinTransactionLocalDataSource(context);
                       // The same JSON string that was saved on the user is also stored through
                       // the local data source, so both copies hold the new record.
                       loyalityCoinTransactionLocalDataSource.parseAndStoreTransactions(new Gson().toJson(loyaltyCoinTransactionList));
                       } catch (Exception ignored) {
                           // Stored transactions could not be read; they are left as they are.
                       }

                       userPreference.setUser(user);
                       // Posted after the user is saved, so subscribers that reread the preference
                       // see the zero balance.
                       EventBus.getDefault().post(new UpdateLoyaltyCash());


                       redeemServiceCalllback.onSuccess(response.body());

                   } catch (Exception e) {
                       redeemServiceCalllback.onFailure();
                   }
               } else {
                   redeemServiceCalllback.onFailure();
                   AppToast appToast = new AppToast(context);
                   appToast.show(context.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 2);
               }
                progressDialog.dismissDialog();
            }

            @Override
            public void onFailure(Call<RedeemServiceResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    AppToast appToast = new AppToast(context);
                    appToast.show(context.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 2);
                }
                redeemServiceCalllback.onFailure();
                progressDialog.dismissDialog();
            }
        });
    }

    /**
     * Outcome of callRedeemApi; onSuccess receives the server's reply after the local user has
     * been updated.
     */
    public interface RedeemServiceCalllback {
        void onSuccess(RedeemServiceResponse redeemServiceResponse);
        void onFailure();
    }
}
