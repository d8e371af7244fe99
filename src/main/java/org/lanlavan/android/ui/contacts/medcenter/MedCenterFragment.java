/*
 * Shows one medical center: a map centred on its coordinates with a placemark, metro stations,
 * address, opening hours and an appointment button. The id arrives in the arguments, the presenter
 * loads the center once the views exist, and it calls back through the MedCenterView methods to
 * toggle loading, fill content or show the no-center state. MapKit is initialised in onCreate, and
 * the map's start and stop are forwarded from the fragment lifecycle.
 */
package org.lanlavan.android.ui.contacts.medcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.contact.CenterScheduleItem;
import org.lanlavan.android.net.pojo.contact.MedCenter;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.util.MMToast;

public class MedCenterFragment extends BaseFragment implements MedCenterView {

    /**
     * Same key string as the activity's constant; newInstance writes it and onCreate reads it.
     */
    public static final String PARAM_MED_CENTER_ID = "PARAM_MEDCENTER_ID";

    public static final String TAG = MedCenterFragment.class.getSimpleName();

    private MedCenterPresenter presenter;
    private AnalyzesLauncher analyzesLauncher;
    private TextView address;
    private LinearLayout metros;
    private LinearLayout schedules;
    private TextView button;

    private View viewContent;
    private View no_medcenter_view;
    private MapView mapview;

    private int id;

    /**
     * Building through this factory guarantees onCreate finds the id argument it reads without a
     * null check.
     */
    public static MedCenterFragment newInstance(int id) {

        Bundle args = new Bundle();
        args.putInt(PARAM_MED_CENTER_ID, id);
        MedCenterFragment fragment = new MedCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY");
        // Done in onCreate so it happens before onCreateView inflates the layout holding the
        // MapView.
        MapKitFactory.initialize(getActivity());

        id = getArguments().getInt(PARAM_MED_CENTER_ID);
        // The presenter is created before any view exists; its first call to the view comes from
        // onViewCreated.
        presenter = new MedCenterPresenter(this, getActivity(), id);
        analyzesLauncher = new AnalyzesLauncher(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medcenter, container, false);
        address = (TextView) view.findViewById(R.id.address);
        metros = (LinearLayout) view.findViewById(R.id.metros);
        schedules = (LinearLayout) view.findViewById(R.id.schedules);
        button = (TextView) view.findViewById(R.id.button);
        viewContent = view.findViewById(R.id.content);
        no_medcenter_view = view.findViewById(R.id.no_medcenter_view);
        // The placeholder stays hidden unless viewNoMedCenter shows it.
        no_medcenter_view.setVisibility(View.GONE);
        mapview = (MapView) view.findViewById(R.id.mapview);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapView and MapKit both need start and stop forwarded, or the map does not render or
        // release its resources.
        mapview.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapview.onStop();
        MapKitFactory.getInstance().onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requested here rather than in onCreate so every view field is already bound when the
        // presenter calls back.
        presenter.requestData();
    }

    @Override
    public void viewShowLoading() {
        // The view fields are null until onCreateView runs, hence the guard.
        if(viewContent != null) {
            viewContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void viewHideLoading() {
        if(viewContent != null) {
            viewContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewShowForegroundLoading() {
        // Both foreground-loading callbacks only make content visible; neither shows a separate
        // indicator.
        if(viewContent != null) {
            viewContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewHideForegroundLoading() {
        if(viewContent != null) {
            viewContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewShowViewToast(String message) {
        MMToast.show(getActivity(), message);
    }

    @Override
    public void viewShowViewErrorMessage(String message) {
        showMessageWithOK(message);
    }

    @Override
    public void viewShowContent(MedCenter data) {
        // Loading is hidden before the null check, so a null center still leaves the content area
        // visible.
        viewHideLoading();

        if(data == null) {
            return;
        }

        ((MedCenterActivity)getActivity()).setAppBarTitle(data.metro);

        //Показать текущее медицинский центр на карте
        try {
            // Zoom 15 with azimuth and tilt 0 gives a flat, north-up view; a duration of 0 makes
            // the move immediate. Coordinates that do not parse as doubles skip the move and leave
            // the camera where it was.
            mapview.getMap().move(
                    new CameraPosition(new Point(Double.valueOf(data.lat), Double.valueOf(data.lon)), 15.0f, 0.0f, 0.0f),
                    new Animation(Animation.Type.SMOOTH, 0),
                    null);
        } catch (NumberFormatException e) {
        }

        ImageProvider imageProvider = ImageProvider.fromResource(getActivity(), R.drawable.ic_mc);
        // Parsed again in its own try, so a bad coordinate skips the placemark independently of
        // the camera move.
        try {
            mapview
                    .getMap()
                    .getMapObjects()
                    .addPlacemark(new Point(Double.valueOf(data.lat), Double.valueOf(data.lon)), imageProvider);
        } catch (NumberFormatException e) {
        }

        //Заполнить метро
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with the container as parent but not attached, so it takes the container's
        // layout params; the main metro is always added first.
        View metro_view = inflater.inflate(R.layout.item_metro, metros, false);
        ((TextView) metro_view.findViewById(R.id.metro_name)).setText(data.metro);
        // Rows are appended to whatever the container already holds; it is not cleared first.
        metros.addView(metro_view);

        // Extra stations are added only when the list is non-null and non-empty, each after the
        // main one in list order.
        if (data.extra_metro != null && !data.extra_metro.isEmpty()) {
            for (String extra : data.extra_metro) {
                View metro_content = inflater.inflate(R.layout.item_metro, metros, false);
                ((TextView) metro_content.findViewById(R.id.metro_name)).setText(extra);
                metros.addView(metro_content);
            }
        }

        //Заполнить адрес
        address.setText(data.address);

        //Заполнить расписание
        for(CenterScheduleItem item : data.schedule) {
            // One row per schedule item, in list order, each showing the item's name and time.
            View schedule_view = inflater.inflate(R.layout.item_schedule, schedules, false);
            ((TextView)schedule_view.findViewById(R.id.name)).setText(item.name);
            ((TextView)schedule_view.findViewById(R.id.time)).setText(item.time);
            schedules.addView(schedule_view);
        }

        //Прописать слушатель на кнопку
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button starts the appointment flow regardless of which center is shown.
                analyzesLauncher.launchMakeAppointment();
            }
        });
    }

    @Override
    public void viewNoMedCenter() {
        // Unlike viewShowLoading, this also hides the button and shows the no-center placeholder.
        viewContent.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        no_medcenter_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewShowActiveButton(boolean isActive) {
        if(isActive) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        // Lets the presenter bind its subscription to this fragment's lifecycle, so results are
        // not delivered after the matching lifecycle end.
        return bindToLifecycle();
    }
}
