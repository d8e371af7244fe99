/*
 * Lets the user look up a medical book's stage by lab number and phone, either typed in or filled
 * from a QR scan. The check button runs checkMedbook, which requires both fields to be non-empty
 * and then hands them to CheckStatusPresenter. The presenter answers through the CheckStatusView
 * methods: it toggles the progress overlay, shows an error dialog, or fills the result card. The
 * QR button asks for camera permission when it is missing, then pushes a ScanerFragment onto the
 * activity's back stack with this fragment as its scan listener.
 */
package org.lanlavan.android.ui.legal.checkstatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.trello.rxlifecycle.LifecycleTransformer;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.EmployeesSingleton;
import org.lanlavan.android.net.pojo.MMMedBookState;
import org.lanlavan.android.net.pojo.PhysicUserInfo;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.ScanerFragment;
import org.lanlavan.android.ui.legal.LegalLauncher;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.util.MMToast;

import rx.subjects.PublishSubject;

public class CheckStatusFragment extends BaseFragment implements CheckStatusView, ScanerFragment.OnScanResultListener {

    public static final String TAG = "CheckStatusFragment";
    private View viewForegroundProgress;

    private CheckStatusPresenter presenter;

    private AnalyzesLauncher analyzesLauncher;
    private LegalLauncher legalLauncher;

    private PublishSubject<Boolean> employeesStream = EmployeesSingleton.getInstance();

    private boolean found = false;

    private EditText lab_number_edit;
    private EditText phone_edit;

    private TextView employee_name;
    private TextView employee_info;
    private TextView steps_info;
    private TextView status;
    private TextView details_message;

    private View button_qr;
    private View button_check_status;

    private View card;

    /**
     * Attaches an empty arguments bundle, so getArguments() on this fragment returns a bundle
     * rather than null.
     */
    public static CheckStatusFragment newInstance() {
        CheckStatusFragment fragment = new CheckStatusFragment();

        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    public CheckStatusFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter talks back to this fragment through CheckStatusView. It uses the activity
        // as the context for its error strings.
        presenter = new CheckStatusPresenter(this, getActivity());
        legalLauncher = new LegalLauncher(getActivity());
        analyzesLauncher = new AnalyzesLauncher(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_status, container, false);

        lab_number_edit = view.findViewById(R.id.lab_number_edit);
        phone_edit = view.findViewById(R.id.phone_edit);

        employee_name = view.findViewById(R.id.employee_name);
        employee_info = view.findViewById(R.id.employee_info);
        steps_info = view.findViewById(R.id.steps_info);
        status = view.findViewById(R.id.status);
        details_message = view.findViewById(R.id.details_message);

        button_qr = view.findViewById(R.id.button_qr);
        button_check_status = view.findViewById(R.id.button_check_status);

        card = view.findViewById(R.id.card);
        // The result card stays hidden until viewCheckStatusResult receives both a state and a
        // user. Every failure path hides it again.
        card.setVisibility(View.GONE);

        button_check_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMedbook();
            }
        });

        viewForegroundProgress = view.findViewById(R.id.foreground_progress);
        // The overlay starts hidden. Both the plain and foreground loading calls below toggle this
        // same single view.
        viewForegroundProgress.setVisibility(View.GONE);

        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryLaunchScanner();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        YMHelper.sendAction(Action.CHECK_MEDBOOK_SHOW_SCREEN);
    }

    /**
     * The null check covers presenter calls that arrive before onCreateView has set the field.
     * Here viewShowLoading and viewShowForegroundLoading have the same effect.
     */
    @Override
    public void viewShowLoading() {
        if (null != viewForegroundProgress) {
            viewForegroundProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewHideLoading() {
        if (null != viewForegroundProgress) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void viewShowForegroundLoading() {
        if (null != viewForegroundProgress) {
            viewForegroundProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewHideForegroundLoading() {
        if (null != viewForegroundProgress) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
    }


    @Override
    public void viewShowViewToast(String error) {
        MMToast.show( getActivity(), error);
    }

    @Override
    public void viewShowViewErrorMessage(String error) {
        showMessageWithOK(error);
    }

    /**
     * Builds the info line from the year-of-birth string, adding ", " and the job only when job is
     * set. The steps line formats the current stage and the stage count through one resource, so
     * stage 2 of 5 passes 2 and 5 as its arguments. If either argument is null, it falls back to
     * the not-found dialog.
     */
    @Override
    public void viewCheckStatusResult(MMMedBookState medBookState, PhysicUserInfo me) {
        viewHideLoading();
        if (medBookState != null && me != null) {
            card.setVisibility(View.VISIBLE);
            employee_name.setText(me.getFullName());
            String info = getString(R.string.year_of_birth, me.getYear());
            if (me.job != null) {
                info += ", " + me.job;
            }
            employee_info.setText(info);
            steps_info.setText(getString(R.string.this_from_this, medBookState.currentStage, medBookState.stageCount));
            status.setText(medBookState.stageText);
            details_message.setText(medBookState.aboutText);
        } else {
          showNoInfo();
        }
    }

    @Override
    public void viewHideFoundInfo() {
        card.setVisibility(View.GONE);
    }

    /**
     * Shows the same dialog text the presenter uses for "not found", and also hides any card left
     * from an earlier lookup.
     */
    public void showNoInfo() {
        showMessageWithOK(getString(R.string.error_no_medbook_found));
        card.setVisibility(View.GONE);
    }


    /**
     * This request code is matched in onRequestPermissionsResult so that only the camera request
     * launches the scanner.
     */
    private final static int REQUEST_CAMERA_PERMISSION = 1002;

    /**
     * The presenter composes this transformer into its lookup, which ties the subscription to this
     * fragment's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        return bindToLifecycle();
    }

    /**
     * When permission is missing, nothing launches yet. The scanner opens later from
     * onRequestPermissionsResult, and only if the user grants access.
     */
    private void tryLaunchScanner() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }else {
            doLaunchScanner();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // A denial, or an empty result from a cancelled request, returns silently: no scanner
            // and no message.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            doLaunchScanner();
        }
    }

    /**
     * The scanner is added to the activity's fragment_container, so the host layout must contain
     * that id. addToBackStack lets Back remove the scanner and return to the form.
     */
    private void doLaunchScanner() {
        ScanerFragment scanerFragment = ScanerFragment.newInstance();
        scanerFragment.setListener(this);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, scanerFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * A scan of the other code kind is rejected with a wrong-QR toast and leaves both fields
     * unchanged.
     */
    @Override
    public void onCheckScanResult(String blankNumber, String first, String last) {
        MMToast.show(getActivity(), R.string.wrong_qr_code);
    }

    /**
     * Only the first 11 characters of the scanned lab number go into the field; a shorter one goes
     * in whole. The lookup still waits for the button.
     */
    @Override
    public void onStatusScanResult(String labNumber, String number) {
        lab_number_edit.setText(labNumber.substring(0, Math.min(11, labNumber.length())));
        phone_edit.setText(number);
    }

    /**
     * The lab number is checked first, so when both fields are empty only the lab toast appears.
     * Values are passed untrimmed, which means a field holding only spaces passes the check.
     */
    private void checkMedbook() {
        String lab = lab_number_edit.getText().toString();

        if (TextUtils.isEmpty(lab)) {
            MMToast.show(getActivity(), getString(R.string.error_enter_shtrih_code));
            return;
        }

        String phone = phone_edit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MMToast.show(getActivity(), getString(R.string.error_enter_phone));
            return;
        }

        presenter.checkMedbookStatus(lab, phone);
    }


}
