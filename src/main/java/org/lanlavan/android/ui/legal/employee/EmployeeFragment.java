/*
 * Shows one employee's medical book record and an optional professional exam result, identified by
 * a client id taken from the fragment arguments. Once its views exist it asks EmployeePresenter
 * for data. The presenter answers through EmployeeView with loading states, errors,
 * viewShowContent, viewNoEmployee or viewThisEmployeeDeleted. viewShowContent fills the text
 * fields, shows or hides the attestation and prof sections, and wires the share, download,
 * appointment and delete buttons. After a delete, true is pushed on the shared employees stream
 * and the host activity closes.
 */
package org.lanlavan.android.ui.legal.employee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.EmployeesSingleton;
import org.lanlavan.android.net.pojo.MMLMK;
import org.lanlavan.android.net.pojo.MMProf;
import org.lanlavan.android.net.pojo.PhysicUserInfo;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.legal.LegalLauncher;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.util.MMToast;

import rx.subjects.PublishSubject;

public class EmployeeFragment extends BaseFragment implements EmployeeView {

    public final static String TAG = "EmployeeFragment";

    public final static String PARAM_EMPLOYEE_ID = "PARAM_EMPLOYEE_ID";
    private View viewContent;
    private View viewProgress;
    private View viewForegroundProgress;

    private EmployeePresenter presenter;

    private AnalyzesLauncher analyzesLauncher;
    private LegalLauncher legalLauncher;

    /**
     * This is the shared subject from EmployeesSingleton. This fragment only emits on it, sending
     * true once its employee has been deleted.
     */
    private PublishSubject<Boolean> employeesStream = EmployeesSingleton.getInstance();

    private String clientId;

    private TextView employee_name;
    private TextView employee_info;
    private TextView status;
    private TextView date_view;
    private TextView reg_number;
    private TextView blank_number;
    private TextView medcenter;
    private TextView attestation;

    private TextView prof_date_view;
    private TextView prof_medcenter;


    private View attestation_layout;

    private View prof_section;

    private View button_share;
    private View button_download;

    private View button_record;
    private View button_delete;

    private View no_employee_view;

    /**
     * Storing the id in the arguments, rather than a field, means a fragment the system recreates
     * still finds it in onCreate.
     */
    public static EmployeeFragment newInstance(String clientId) {
        EmployeeFragment fragment = new EmployeeFragment();

        Bundle arguments = new Bundle();
        arguments.putString(EmployeeFragment.PARAM_EMPLOYEE_ID,clientId);
        fragment.setArguments(arguments);

        return fragment;
    }

    public EmployeeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must come from newInstance. With the bare constructor,
        // getArguments() is null and this line throws.
        clientId = getArguments().getString(EmployeeFragment.PARAM_EMPLOYEE_ID);
        presenter = new EmployeePresenter(this, getActivity(), clientId);
        legalLauncher = new LegalLauncher(getActivity());
        analyzesLauncher = new AnalyzesLauncher(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee, container, false);

        employee_name = view.findViewById(R.id.employee_name);
        employee_info = view.findViewById(R.id.employee_info);
        status = view.findViewById(R.id.status);
        date_view = view.findViewById(R.id.date_view);
        reg_number = view.findViewById(R.id.reg_number);
        blank_number = view.findViewById(R.id.blank_number);
        medcenter = view.findViewById(R.id.medcenter);
        attestation = view.findViewById(R.id.attestation);

        attestation_layout = view.findViewById(R.id.attestation_layout);

        prof_section = view.findViewById(R.id.prof_section);
        button_share = view.findViewById(R.id.button_share);
        button_download = view.findViewById(R.id.button_download);
        prof_date_view = view.findViewById(R.id.prof_date_view);
        prof_medcenter = view.findViewById(R.id.prof_medcenter);


        button_record = view.findViewById(R.id.button_record);
        button_delete = view.findViewById(R.id.button_delete);

        no_employee_view = view.findViewById(R.id.no_employee_view);
        // The placeholder stays hidden until viewNoEmployee runs.
        no_employee_view.setVisibility(View.GONE);

        viewProgress = view.findViewById(R.id.progress);
        viewContent = view.findViewById(R.id.content);

        viewForegroundProgress = view.findViewById(R.id.foreground_progress);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after onCreateView has bound every view field, because the
        // presenter's callbacks write into them.
        presenter.requestData();
    }

    @Override
    public void onStart() {
        super.onStart();
        YMHelper.sendAction(Action.ONE_EMPLOYEE_SHOW_SCREEN);
    }

    /**
     * Full loading hides the content and shows the inline progress. The foreground variant below
     * instead keeps the content visible under an overlay. Both hide variants end with the content
     * visible and both indicators hidden.
     */
    @Override
    public void viewShowLoading() {
        if (null != viewContent) {
            viewContent.setVisibility(View.GONE);
        }
        if (null != viewProgress) {
            viewProgress.setVisibility(View.VISIBLE);
        }
        if (null != viewForegroundProgress) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void viewHideLoading() {
        if (null != viewContent) {
            viewContent.setVisibility(View.VISIBLE);
        }
        if (null != viewProgress) {
            viewProgress.setVisibility(View.GONE);
        }
        if (null != viewForegroundProgress) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void viewShowForegroundLoading() {
        if (null != viewContent) {
            viewContent.setVisibility(View.VISIBLE);
        }
        if (null != viewProgress) {
            viewProgress.setVisibility(View.GONE);
        }
        if (null != viewForegroundProgress) {
            viewForegroundProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewHideForegroundLoading() {
        if (null != viewContent) {
            viewContent.setVisibility(View.VISIBLE);
        }
        if (null != viewProgress) {
            viewProgress.setVisibility(View.GONE);
        }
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
     * Requires me and mmlmk, and otherwise falls back to viewNoEmployee. prof is optional and only
     * decides whether the prof section appears.
     */
    @Override
    public void viewShowContent(PhysicUserInfo me, MMLMK mmlmk, final MMProf prof) {
        viewHideLoading();
        if (me != null && mmlmk != null) {
            employee_name.setText(me.getFullName());
            String info = getString(R.string.year_of_birth, me.getYear());
            if (me.job != null) {
                info += ", " + me.job;
            }
            employee_info.setText(info);
            status.setText(mmlmk.data.stage_text);

            // Timestamps arrive in seconds and are multiplied by 1000 to give milliseconds. The
            // long literal keeps the product in long arithmetic.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mmlmk.data.create_timestamp * 1000L);
            // The pattern gives day, abbreviated month and year, with the month name taken from
            // the default locale. This one formatter is reused for the attestation and prof dates.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            date_view.setText(simpleDateFormat.format(cal.getTime()));

            // A null or empty registration number shows as blank text instead of the string
            // "null". The blank number below is handled the same way.
            if (TextUtils.isEmpty(mmlmk.data.reg_number)) {
                reg_number.setText("");
            } else {
                reg_number.setText(String.valueOf(mmlmk.data.reg_number));
            }

            if (TextUtils.isEmpty(mmlmk.data.blank_number)) {
                blank_number.setText("");
            } else {
                blank_number.setText( String.valueOf(mmlmk.data.blank_number));
            }

            if (mmlmk.data.attestation != null) {
                attestation_layout.setVisibility(View.VISIBLE);
                String info_attestation = "";
                // When hasInformation is 1, the text is the attestation date, a line break, and
                // then the category. Any other value shows the server's message text instead.
                if (mmlmk.data.attestation.hasInformation == 1) {
                    Calendar cal_ = Calendar.getInstance();
                    cal_.setTimeInMillis(mmlmk.data.attestation.attestation_timestamp * 1000L);
                    info_attestation = simpleDateFormat.format(cal_.getTime()) +"\n"+
                            mmlmk.data.attestation.category;
                } else {
                    info_attestation = mmlmk.data.attestation.message;
                }
                attestation.setText(info_attestation);
            } else {
                attestation_layout.setVisibility(View.GONE);
            }


            medcenter.setText(mmlmk.data.place);

            if (prof != null) {
                prof_section.setVisibility(View.VISIBLE);
                // Both buttons build the same file name, "/Mobilmed_" + category type + "_" +
                // order number + ".pdf", so category A with order 42 gives "/Mobilmed_A_42.pdf".
                // The cast assumes the host is an OrientationActivity.
                button_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OrientationActivity)getActivity()).shareFile(prof.data.result_url, "/Mobilmed_" +prof.data.category_type+"_"+prof.data.order_number+ ".pdf");
                    }
                });

                button_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OrientationActivity)getActivity()).downloadFile(prof.data.result_url, "/Mobilmed_" +prof.data.category_type+"_"+prof.data.order_number+ ".pdf");
                    }
                });

                // This reuses the calendar after the record date has already been formatted.
                // Moving this above that formatting would show the prof date in both places.
                cal.setTimeInMillis(prof.data.create_timestamp * 1000L);
                prof_date_view.setText(simpleDateFormat.format(cal.getTime()));
                prof_medcenter.setText(prof.data.place);
            } else {
                prof_section.setVisibility(View.GONE);
            }

            // Books an appointment for the same client id this screen was opened with.
            button_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyzesLauncher.launchMakeAppointment(clientId);
                }
            });

            button_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is handed to the presenter rather than done here.
                    presenter.delete();
                }
            });
        } else {
            viewNoEmployee();
        }
    }

    /**
     * Hides the content and both action buttons, then shows the placeholder. viewShowContent also
     * reaches this when either required piece is missing.
     */
    @Override
    public void viewNoEmployee() {
        viewContent.setVisibility(View.GONE);
        button_delete.setVisibility(View.GONE);
        button_record.setVisibility(View.GONE);

        no_employee_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewThisEmployeeDeleted() {
        // Emits before finishing, so subscribers of the shared subject learn of the deletion even
        // though this screen is closing.
        employeesStream.onNext(true);
        getActivity().finish();
    }

    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        return bindToLifecycle();
    }

}
