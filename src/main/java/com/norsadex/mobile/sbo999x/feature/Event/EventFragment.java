/*
 * Loads one event from the API when the view is created and shows either an input form or a
 * message panel, then sends the user's two text entries to join that event. onCreateView calls
 * bindView, starts getData and wires the submit button. Both network calls run asynchronously
 * through Retrofit callbacks and share the one progressDialog field: each call shows it before
 * enqueueing and dismisses it in its callback. Both panels start hidden, and a usable getData
 * response reveals one of them. The phone number and IP stored in Preferences go with both
 * requests.
 */
package com.norsadex.mobile.sbo999x.feature.Event;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.text.HtmlCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsadex.mobile.sbo999x.R;
import com.norsadex.mobile.sbo999x.feature.MainWrapper.MainActivity;
import com.norsadex.mobile.sbo999x.model.models.EventModel;
import com.norsadex.mobile.sbo999x.model.responses.ResponseEvent;
import com.norsadex.mobile.sbo999x.model.responses.ResponseLogin;
import com.norsadex.mobile.sbo999x.network.APIService;
import com.norsadex.mobile.sbo999x.network.APIUtils;
import com.norsadex.mobile.sbo999x.preferences.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventFragment extends Fragment {

    private TextView title;
    private TextView tgl;
    private TextView deskripsi;
    private TextView error;
    private EditText tebakan;
    private EditText whatsapp;
    private Button submit;

    /**
     * Set from getActivity in bindView and used for toasts, the progress dialog, the MainActivity
     * intent and the cast to Activity after a successful join.
     */
    private Context context;
    private APIService mApiService;
    private Preferences preferences;
    /**
     * Holds only the most recently shown dialog, because showLoadingProgress overwrites it and
     * dismissLoadingProgress closes whatever it currently refers to.
     */
    private ProgressDialog progressDialog;

    /**
     * layoutInput is shown when the event can be joined, and layoutGagal when it is already joined
     * or its status is "nonaktif".
     */
    private RelativeLayout layoutInput;
    private RelativeLayout layoutGagal;

    public EventFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_event, container, false);
        // Must run before getData and before the listener is set, because both use mApiService,
        // preferences and the view fields that bindView assigns.
        bindView(rootView);
        getData();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingProgress();

                // Sends the two fields exactly as typed, with no emptiness check here, plus the
                // stored phone number and IP.
                mApiService.joinEvent(
                        tebakan.getText().toString(),
                        whatsapp.getText().toString(),
                        preferences.getNohp(),
                        preferences.getIp()
                ).enqueue(new Callback<ResponseLogin>() {
                    @Override
                    public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                        // A null body or a false status goes through onFailure, so the user gets
                        // the same toast and dialog dismissal as for a network error. For example,
                        // HTTP 200 with status false builds the exception "HTTP 200", and
                        // onFailure does not read that exception.
                        if (response.body() == null || !response.body().getStatus()) {
                            onFailure(call, new Exception("HTTP " + response.code()));
                            return;
                        }
                        Toast.makeText(context,"Berhasil ikut event",Toast.LENGTH_SHORT).show();

                        // On success MainActivity is started and the host activity is finished.
                        // The cast holds because context came from getActivity.
                        Intent intent = new Intent(context,MainActivity.class);
                        startActivity(intent);
                        ((Activity)context).finish();
                        dismissLoadingProgress();
                    }

                    @Override
                    public void onFailure(Call<ResponseLogin> call, Throwable t) {
                        // Unlike getData's failure path, this one does not log the Throwable.
                        Toast.makeText(context, "Gagal ikut event", Toast.LENGTH_SHORT).show();
                        dismissLoadingProgress();
                    }
                });
            }
        });
        return rootView;
    }

    private void bindView(View rootView) {
        // getActivity supplies the context, so the fragment must already be attached when
        // onCreateView runs.
        context = getActivity();
        preferences = new Preferences(context);
        mApiService = APIUtils.getAPIService();

        title = rootView.findViewById(R.id.title);
        tgl = rootView.findViewById(R.id.tgl);
        deskripsi = rootView.findViewById(R.id.deskripsi);
        tebakan = rootView.findViewById(R.id.tebakan);
        whatsapp = rootView.findViewById(R.id.whatsapp);
        submit = rootView.findViewById(R.id.submit);
        layoutInput = rootView.findViewById(R.id.layoutInput);
        error = rootView.findViewById(R.id.error);
        layoutGagal = rootView.findViewById(R.id.layoutGagal);


        // Both panels stay hidden until getData's response decides which one to show.
        layoutGagal.setVisibility(View.GONE);
        layoutInput.setVisibility(View.GONE);
    }

    private void getData(){
        showLoadingProgress();

        mApiService.getAllDataEvent(
                preferences.getNohp(),
                preferences.getIp()
        ).enqueue(new Callback<ResponseEvent>() {
            @Override
            public void onResponse(Call<ResponseEvent> call, Response<ResponseEvent> response) {
                // An empty detail list counts as a failure too, which guarantees that get(0) below
                // has an element. Only the first event is ever used.
                if (response.body() == null || response.body().getDetail().isEmpty()) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                EventModel data = response.body().getDetail().get(0);

                // If the event is both joined and "nonaktif", both texts are set in turn and the
                // inactive message, written second, is the one shown.
                if(data.getIsJoin() || data.getStatus().equals("nonaktif")){
                    layoutGagal.setVisibility(View.VISIBLE);
                    if(data.getIsJoin())
                        error.setText("Kamu sudah mengikuti event ini\nSilahkan tunggu pengumumannya di menu Berita");

                    if(data.getStatus().equals("nonaktif"))
                        error.setText("Tebak SGP berhadiah belum dibuka");

                }else{
                    layoutInput.setVisibility(View.VISIBLE);
                    title.setText(data.getTitle());
                    // The keterangan string is rendered as HTML in legacy mode, so block elements
                    // are separated by blank lines.
                    deskripsi.setText(HtmlCompat.fromHtml(data.getKeterangan(),HtmlCompat.FROM_HTML_MODE_LEGACY));


                    // Expects the end time as year-month-day hour:minute:second and reformats it
                    // as day, short month name, year and time. Both formatters use the device's
                    // default time zone and locale, so the clock time is unchanged and only the
                    // layout and month name change.
                    SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date parsingDate = utcFormat.parse(data.getWaktuBerakhir());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");

                        String convertedDate = dateFormat.format(parsingDate);

                        tgl.setText(convertedDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The dialog is dismissed only after the chosen panel has been filled.
                dismissLoadingProgress();
            }

            @Override
            public void onFailure(Call<ResponseEvent> call, Throwable t) {
                Log.e("error", t.toString());
                Toast.makeText(context, "Check your connection internet!", Toast.LENGTH_SHORT).show();
                dismissLoadingProgress();
            }
        });
    }

    private void showLoadingProgress() {
        // Indeterminate and not cancelable, so the back button cannot close it and it stays until
        // dismissLoadingProgress runs.
        progressDialog = ProgressDialog.show(context, null, "Harap tunggu ... ", true, false);
    }

    private void dismissLoadingProgress() {
        progressDialog.dismiss();
    }

}
