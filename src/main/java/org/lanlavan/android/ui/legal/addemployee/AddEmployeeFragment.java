/*
 * A form for finding an employee's medical book by last name, first name and blank number, and
 * then adding that employee to the company. The fields are typed by hand or filled from a QR scan
 * that arrives through the ScanerFragment callback, which needs the camera permission first. Find
 * and Add validate the three fields and pass them to AddEmployeePresenter, which reports back
 * through the AddEmployeeView methods. A found result sets found and enables Add. A successful add
 * publishes true on the shared employees stream and finishes the host activity.
 */
package org.lanlavan.android.ui.legal.addemployee;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.EmployeesSingleton;
import org.lanlavan.android.net.response.CheckMedBookResponse;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.ScanerFragment;
import org.lanlavan.android.ui.legal.LegalLauncher;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.util.MMToast;

import rx.subjects.PublishSubject;

public class AddEmployeeFragment extends BaseFragment implements AddEmployeeView,
        ScanerFragment.OnScanResultListener {

    public static final String TAG = "AddEmployeeFragment";

    /**
     * Request code matched in onRequestPermissionsResult to recognise the camera request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1002;

    public static AddEmployeeFragment newInstance() {
        AddEmployeeFragment fragment = new AddEmployeeFragment();
        Bundle args = new Bundle();
        // The arguments are an empty Bundle; the fragment takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    private AddEmployeePresenter presenter;
    private AnalyzesLauncher analyzesLauncher;
    private LegalLauncher legalLauncher;

    /**
     * Shared subject from EmployeesSingleton; subscribers elsewhere learn from it that an employee
     * was added.
     */
    private PublishSubject<Boolean> employeesStream = EmployeesSingleton.getInstance();
    /**
     * Starts false, so Add stays disabled until a search succeeds. Later edits to the fields do
     * not reset it.
     */
    private boolean found = false; // Сотрудник найден или нет

    private TextView last_name_label;
    private EditText last_name;

    private TextView first_name_label;
    private EditText first_name;

    private TextView middle_name_label;
    private TextView middle_name;

    private TextView date_of_birth_label;
    private TextView date_of_birth;

    private TextView job_label;
    private TextView job;

    private TextView reg_number_medbook_label;
    private TextView reg_number_medbook;

    private TextView blank_number_medbook_lebel;
    private EditText blank_number_medbook;

    private View button_qr;
    private View button_find;
    private View button_add;

    private View viewForegroundProgress;

    public AddEmployeeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter exists before the view does, so the loading callbacks check
        // viewForegroundProgress for null, which stays null until onCreateView has run.
        presenter = new AddEmployeePresenter(this, getActivity());
        legalLauncher = new LegalLauncher(getActivity());
        analyzesLauncher = new AnalyzesLauncher(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_employee, container, false);

        last_name_label = (TextView) view.findViewById(R.id.last_name_label);
        last_name = (EditText) view.findViewById(R.id.last_name);

        first_name_label = (TextView) view.findViewById(R.id.first_name_label);
        first_name = (EditText) view.findViewById(R.id.first_name);

        middle_name_label = (TextView) view.findViewById(R.id.middle_name_label);
        middle_name = (TextView) view.findViewById(R.id.middle_name);

        date_of_birth_label = (TextView) view.findViewById(R.id.date_of_birth_label);
        date_of_birth = (TextView) view.findViewById(R.id.date_of_birth);

        job_label = (TextView) view.findViewById(R.id.job_label);
        job = (TextView) view.findViewById(R.id.job);

        reg_number_medbook_label = (TextView) view.findViewById(R.id.reg_number_medbook_label);
        reg_number_medbook = (TextView) view.findViewById(R.id.reg_number_medbook);

        blank_number_medbook_lebel = (TextView) view.findViewById(R.id.blank_number_medbook_lebel);
        blank_number_medbook = (EditText) view.findViewById(R.id.blank_number_medbook);

        button_qr = view.findViewById(R.id.button_qr);
        button_find = view.findViewById(R.id.button_find);
        button_add = view.findViewById(R.id.button_add);

        button_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findEmployee();
            }
        });

        // Applied from found, so a view rebuilt by the same fragment instance keeps the Add
        // button's state.
        button_add.setEnabled(found);
        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doAddEmployee();
            }
        });

        viewForegroundProgress = view.findViewById(R.id.foreground_progress);
        // The normal and foreground loading variants both use this single overlay.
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

        YMHelper.sendAction(Action.ADD_EMPLOYEE_SHOW_SCREEN);
    }


    // ***************************************************************************************
    // AddEmployeeView
    // ***************************************************************************************
    @Override
    public void viewShowLoading() {
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewHideLoading() {
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void viewShowForegroundLoading() {
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewHideForegroundLoading() {
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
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
    public void viewEmployeeFound(CheckMedBookResponse response) {
        viewHideLoading();

        // Add becomes enabled only here, after a search whose reply has both user and lmk, which
        // the presenter checks before calling.
        found = true;
        button_add.setEnabled(true);

        // Server values overwrite whatever was typed, including the three search fields. The reply
        // is expected to carry lmk.data.
        first_name.setText(response.user.firstName);
        last_name.setText(response.user.lastName);
        blank_number_medbook.setText(response.lmk.data.blank_number);

        middle_name.setText(response.user.middleName);
        job.setText(response.user.job);
        reg_number_medbook.setText(response.lmk.data.reg_number);

        try {
            // Converts yyyy-MM-dd into a day, a short month name and a year in the default locale.
            // For example, "1985-03-07" becomes "07 Mar 1985" in English. On a ParseException the
            // date field keeps its previous text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(response.user.birth);

            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy");
            String dateOfBirth = format2.format(date.getTime());

            date_of_birth.setText(dateOfBirth);
        } catch (ParseException ignored) {}

    }

    @Override
    public void viewEmployeeNotFound() {
        // Only disables Add; the typed fields stay so they can be corrected.
        found = false;
        button_add.setEnabled(false);
    }

    @Override
    public void viewEmployeeAdded() {
        // Emitted before finish, so stream subscribers hear of the new employee even as this
        // screen closes.
        employeesStream.onNext(true);
        getActivity().finish();
    }

    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        // Lets the presenter bind its requests to this fragment's lifecycle through RxLifecycle.
        return bindToLifecycle();
    }
    // ***************************************************************************************


    private void tryLaunchScanner() {
        // Requesting the permission
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the system dialog is shown, and the scanner starts later from
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            doLaunchScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The scanner starts only when this request's single result is a grant. A denial does
        // nothing and shows no message.
        if (requestCode == REQUEST_CAMERA_PERMISSION
                && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Разрешено
            doLaunchScanner();
        }
    }

    private void doLaunchScanner() {
        ScanerFragment fragment = ScanerFragment.newInstance();
        // Scan results come back to this fragment through onCheckScanResult or onStatusScanResult.
        fragment.setListener(this); // Устанавливаем обратную связь

        // Добавляем фрагмент сканера
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        // Added to the activity's fragment_container and put on the back stack, so Back removes
        // the scanner and returns to this form.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onCheckScanResult(String blankNumber, String firstName, String lastName) {
        // Fills only the three fields that Find and Add use. No search starts until the user
        // presses Find.
        this.first_name.setText(firstName);
        this.last_name.setText(lastName);
        this.blank_number_medbook.setText(blankNumber);
    }

    @Override
    public void onStatusScanResult(String labNumber, String phone) {
        // Any failed scan shows the same message. The lab number and phone passed in are not shown.
        MMToast.show(getActivity(), R.string.wrong_qr_code);
    }

    /**
     * Checks run in the order last name, first name, blank number, and the first empty one shows
     * its message and stops. TextUtils.isEmpty only tests for zero length, so a field holding just
     * spaces passes.
     */
    private void findEmployee() {
        String lastName = last_name.getText().toString();
        if (TextUtils.isEmpty(lastName)) {
            MMToast.show(getActivity(), getString(R.string.error_enter_last_name));
            return;
        }

        String firstName = first_name.getText().toString();
        if (TextUtils.isEmpty(firstName)) {
            MMToast.show(getActivity(), getString(R.string.error_enter_first_name));
            return;
        }

        String blankNumber = blank_number_medbook.getText().toString();
        if (TextUtils.isEmpty(blankNumber)) {
            MMToast.show(getActivity(), getString(R.string.error_enter_blank_number));
            return;
        }

        presenter.findMedbook(lastName, firstName, blankNumber);
    }

    /**
     * Same checks as findEmployee. Add sends the current field text rather than the values from
     * the search reply.
     */
    private void doAddEmployee() {
        String lastName = last_name.getText().toString();
        if (TextUtils.isEmpty(lastName)) {
            MMToast.show(getActivity(), getString(R.string.error_enter_last_name));
            return;
        }

        String firstName = first_name.getText().toString();
        if (TextUtils.isEmpty(firstName)) {
            MMToast.show(getActivity(), getString(R.string.error_enter_first_name));
            return;
        }

        String blankNumber = blank_number_medbook.getText().toString();
        if (TextUtils.isEmpty(blankNumber)) {
            MMToast.show(getActivity(), getString(R.string.error_enter_blank_number));
            return;
        }

        presenter.addEmployee(lastName, firstName, blankNumber);
    }

}
