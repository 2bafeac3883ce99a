/*
 * Lets the user pick a date range, a category and a service, and hands the choice back to the
 * calling activity. onViewCreated binds the views and calls setupDatePickers. setupDatePickers
 * loads the default bounds and restores any filters passed in the intent under "showcase_filters".
 * Two date listeners check each pick against today and against the other bound, then update a
 * shared PeriodFilter. Category and service taps fetch lists from DataProvider and show an options
 * picker. dateFilter, selectedCategory and selectedService hold the current choice, and
 * buildFilters turns it into a list.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.filter.Filter;
import sybevel.posteapp.apppostepay.model.filter.ObjectFilter;
import sybevel.posteapp.apppostepay.model.filter.PeriodFilter;
import sybevel.posteapp.apppostepay.model.ws.showcase.CategoriesResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.CategoryItem;
import sybevel.posteapp.apppostepay.model.ws.showcase.ServiceItem;
import sybevel.posteapp.apppostepay.model.ws.showcase.ServicesResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DateUtils;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.postelibrary.utils.FontUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowcaseFilterFragment extends BaseFragment {

  @BindView(R.id.tv_service) TextView mService;
  @BindView(R.id.tv_category) TextView mCategory;
  @BindView(R.id.tv_from_date) TextView mEtFiltroDataDal;
  @BindView(R.id.tv_to_date) TextView mEtFiltroDataAl;

  /**
   * Stays null until a date is picked or a restored period filter with value 3 creates it.
   */
  PeriodFilter dateFilter = null;
  private DatePickerDialog fromDatePicker;
  private DatePickerDialog toDatePicker;
  /**
   * Bounds that seed the pickers and validate each pick. They start from the PeriodFilter defaults
   * and move when a valid date is chosen or a filter is restored.
   */
  private DateTime fromDate;
  private DateTime toDate;
  DatePickerDialog.OnDateSetListener fromDateListener;
  DatePickerDialog.OnDateSetListener toDateListener;
  private List<Filter> filters;
  private ServiceItem selectedService;
  private CategoryItem selectedCategory;

  @OnClick(R.id.bt_reset)
  protected void onClickReset() {
    // Puts an empty list in the activity's own intent, returns it with RESULT_OK and leaves
    // through the back press. The caller therefore receives every filter cleared, not a cancel.
    Intent intent = getActivity().getIntent();
    filters = new ArrayList<>();
    intent.putExtra("showcase_filters", (Serializable) filters);
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().onBackPressed();
  }

  /**
   * Each call rebuilds the list from the current fields, in the order period, category, service.
   * The period filter is left out when either of its dates comes back null. With nothing chosen,
   * the list is empty.
   */
  public List<Filter> buildFilters() {
    filters = new ArrayList<>();
    if (dateFilter != null && dateFilter.getFromDateDate() != null && dateFilter.getToDateDate() != null)
      filters.add(dateFilter);
    if (selectedCategory != null)
      filters.add(new ObjectFilter(selectedCategory));
    if (selectedService != null)
      filters.add(new ObjectFilter(selectedService));
    return filters;
  }

  @Override public boolean onSupportBackPressed(Bundle bundle) {
    return false;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before setupDatePickers, which writes to the date text views and may fill
    // the category and service views from restored filters.
    ButterKnife.bind(this, view);
    setupDatePickers();

  }

  protected void setupDatePickers() {
    this.fromDate = new DateTime(PostePayUtils.parseDate(PeriodFilter.DefaultFrom, new SimpleDateFormat("yyyyMMdd", Locale.ITALIAN)));
    this.toDate = new DateTime(PostePayUtils.parseDate(PeriodFilter.DefaultTo, new SimpleDateFormat("yyyyMMdd", Locale.ITALIAN)));
    mEtFiltroDataDal.setText("");
    mEtFiltroDataAl.setText("");
    // The intent extra is cast unchecked to a list of Filter. When the extra is absent, nothing is
    // restored and the date texts stay empty.
    filters = (List<Filter>) getActivity().getIntent().getSerializableExtra("showcase_filters");
    if(filters!=null)applyFilters();

    this.fromDateListener = new DatePickerDialog.OnDateSetListener() {
      @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // If no period exists yet, the first pick creates one with value 3 and the to date at its
        // default, and clears the to text, so the filter holds both dates from the start.
        if (dateFilter == null) {
          dateFilter = new PeriodFilter(3);
          dateFilter.setToDate(PeriodFilter.DefaultTo);
          mEtFiltroDataAl.setText("");
        }
        // Create a new DateTime object with the selected date
        DateTime dateTimeFrom = new DateTime(year, month + 1, day, 0, 0, 0, 0);
        DateTime actualToDate = new DateTime(toDate).withTimeAtStartOfDay();
        // Rejects a from date later than today or later than the current to bound. For example,
        // with toDate on 10 March, picking 12 March shows the warning and leaves the filter, the
        // text and fromDate unchanged.
        if (dateTimeFrom.isAfter(new DateTime().withTimeAtStartOfDay()) || dateTimeFrom.isAfter(actualToDate))
          showInvalidDateDialog();
        else {
          dateFilter.setValue(3);
          dateFilter.setFromDate(dateTimeFrom.toString("yyyyMMdd", Locale.ITALIAN));
          mEtFiltroDataDal.setText(dateTimeFrom.toString("dd MMM yyy", Locale.ITALIAN));
          fromDate = dateTimeFrom;
          // DatePicker months are zero-based
          fromDatePicker.updateDate(fromDate.getYear(), fromDate.getMonthOfYear() - 1, fromDate.getDayOfMonth());
        }
      }
    };

    this.toDateListener = new DatePickerDialog.OnDateSetListener() {
      @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        if (dateFilter == null) {
          dateFilter = new PeriodFilter(3);
          dateFilter.setFromDate(PeriodFilter.DefaultFrom);
          mEtFiltroDataDal.setText("");
        }
        // Create a new DateTime object with the selected date
        DateTime actualFromDate = new DateTime(fromDate).withTimeAtStartOfDay();
        DateTime dateTimeTo = new DateTime(year, month + 1, day, 0, 0, 0, 0);
        // A to date is refused when it lies after today or before the from bound. Equal from and
        // to dates pass, which gives a one-day range.
        if (dateTimeTo.isAfter(new DateTime().withTimeAtStartOfDay()) || dateTimeTo.isBefore(actualFromDate))
          showInvalidDateDialog();
        else {
          dateFilter.setValue(3);
          dateFilter.setToDate(dateTimeTo.toString("yyyyMMdd", Locale.ITALIAN));
          mEtFiltroDataAl.setText(dateTimeTo.toString("dd MMM yyy", Locale.ITALIAN));
          toDate = dateTimeTo;
          // DatePicker months are zero-based
          toDatePicker.updateDate(toDate.getYear(), toDate.getMonthOfYear() - 1, toDate.getDayOfMonth());

        }
      }
    };

  }

  /**
   * A period filter goes through applyPeriodFilter. An object filter fills the category or service
   * text with the item's codice and selects that item. Any object that is not a CategoryItem is
   * cast to ServiceItem, so only those two kinds may appear. A later entry of the same kind
   * overwrites an earlier one.
   */
  private void applyFilters() {
    for (Filter filter : filters) {
      if (filter instanceof PeriodFilter)
        applyPeriodFilter(filter);

      if (filter instanceof ObjectFilter) {
        ObjectFilter objectFilter = (ObjectFilter) filter;
        if (objectFilter.getObject() instanceof CategoryItem){
          CategoryItem categoryItem = (CategoryItem) objectFilter.getObject();
          mCategory.setText(categoryItem.getCodice());
          selectedCategory = categoryItem;
        }else {
          ServiceItem serviceItem = (ServiceItem) objectFilter.getObject();
          mService.setText(serviceItem.getCodice());
          selectedService = serviceItem;
        }

      }
    }
  }

  /**
   * Only active period filters with value 3 are restored; other values are ignored. An empty end
   * gets blank text and the default date. Otherwise the text shows the stored yyyyMMdd date
   * reformatted by PostePayUtils.
   */
  private void applyPeriodFilter(Filter filter) {
    if (!filter.isActive())
      return;
    PeriodFilter pf = (PeriodFilter) filter;
    // Custom
    if (pf.getValue() == 3) {
      if (dateFilter == null)
        dateFilter = new PeriodFilter(3);
      if(pf.isToEmpty()) {
        mEtFiltroDataAl.setText("");
        dateFilter.setToDate(PeriodFilter.DefaultTo);
      } else {
        mEtFiltroDataAl.setText(PostePayUtils.formatDate(pf.getToDate(), new SimpleDateFormat("yyyyMMdd")));
        dateFilter.setToDate(pf.getToDate());
      }

      if(pf.isFromEmpty()) {
        mEtFiltroDataDal.setText("");
        dateFilter.setFromDate(PeriodFilter.DefaultFrom);
      } else {
        mEtFiltroDataDal.setText(PostePayUtils.formatDate(pf.getFromDate(), new SimpleDateFormat("yyyyMMdd")));
        dateFilter.setFromDate(pf.getFromDate());
      }

      // The pickers' bounds come from the passed filter's own dates, not from dateFilter.
      toDate = new DateTime(pf.getToDateDate());
      fromDate = new DateTime(pf.getFromDateDate());
    }
  }

  private void showInvalidDateDialog() {
    new MaterialDialog.Builder(getActivity()).title(R.string.avviso).content(R.string.data_selezionata_non_valida).positiveText(R.string.ok).cancelable(false).show();
  }

  /**
   * A new dialog is built on every tap, seeded with the current fromDate. It is kept in
   * fromDatePicker so that the listener can move it after a valid pick.
   */
  @OnClick(R.id.tv_from_date) public void onFromDateClick() {
    fromDatePicker = new DateUtils.DatePickerBuilder(getActivity()).setDate(fromDate).setListener(fromDateListener).build();
    fromDatePicker.show();
  }

  @OnClick(R.id.tv_to_date) public void onToDateClick() {
    toDatePicker = new DateUtils.DatePickerBuilder(getActivity()).setDate(toDate).setListener(toDateListener).build();
    toDatePicker.show();
  }

  @OnClick(R.id.tv_service) public void onServiceClick() {
    fetchServices();
  }

  @OnClick(R.id.tv_category) public void onCategoryClick() {
    fetchCategories();
  }

  /**
   * Shows a loading dialog, which both callbacks hide. A non-200 code, a null body or a body whose
   * valid flag is false all end in the same connection-error dialog. A network failure is logged
   * and ends there too.
   */
  private void fetchCategories() {
    DialogUtils.showLoading(getActivity());
    DataProvider.loadCategories(getContext(), new Callback<CategoriesResponse>() {
      @Override public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
        DialogUtils.hideLoading();
        if (response.code() == 200)
          if (response.body() != null && response.body().getValid())
            showCategoryPicker(response.body().getReturnedObject());
          else
            DialogUtils.showConnectionError(getActivity(), null);
        else
          DialogUtils.showConnectionError(getActivity(), null);
      }

      @Override public void onFailure(Call<CategoriesResponse> call, Throwable t) {
        DialogUtils.hideLoading();
        LogKt.error("sybevel.posteapp.apppostepay", t.getLocalizedMessage(), t);
        DialogUtils.showConnectionError(getActivity(), null);
      }
    });
  }

  /**
   * Labels longer than 22 characters are cut to their first 22 plus "...", so a 30-character code
   * shows as 25 characters. The labels keep the order of categories, so the chosen index still
   * maps back to the full item.
   */
  private void showCategoryPicker(final List<CategoryItem> categories) {
    List<String> categoryList = new ArrayList<>();
    for (CategoryItem categoryItem : categories) {
      if (categoryItem.getCodice().length() > 22) {
        categoryList.add(categoryItem.getCodice().substring(0, 22) + "...");
      } else {
        categoryList.add(categoryItem.getCodice());
      }
    }
    OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
      @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // Only options1 matters, since setPicker receives a single list. The text shows the full
        // codice, not the shortened label.
        mCategory.setText(categories.get(options1).getCodice());
        selectedCategory = categories.get(options1);
      }
    }).setContentTextSize(25).setTitleBgColor(getResources().getColor(R.color.black_card)).setBgColor(getResources().getColor(R.color.black_card)).setTypeface(
      FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext())).setSubmitColor(getResources().getColor(R.color.white)).setDividerColor(
      getResources().getColor(R.color.black_card)).setCancelColor(getResources().getColor(R.color.white)).setTextColorOut(
      getResources().getColor(R.color.text_color_hint)).setTitleSize(22).setLineSpacingMultiplier(1.4f).build();
    pvOptions.setPicker(categoryList); // add options data from respone
    pvOptions.show();
  }

  /**
   * Same flow as fetchCategories, but against the services call; on success it ends in
   * showServicePicker.
   */
  private void fetchServices() {
    DialogUtils.showLoading(getActivity());
    DataProvider.loadServices(getContext(), new Callback<ServicesResponse>() {
      @Override public void onResponse(Call<ServicesResponse> call, Response<ServicesResponse> response) {
        DialogUtils.hideLoading();
        if (response.code() == 200)
          if (response.body() != null && response.body().getValid())
            showServicePicker(response.body().getReturnedObject());
          else
            DialogUtils.showConnectionError(getActivity(), null);
        else
          DialogUtils.showConnectionError(getActivity(), null);
      }

      @Override public void onFailure(Call<ServicesResponse> call, Throwable t) {
        DialogUtils.hideLoading();
        LogKt.error("sybevel.posteapp.apppostepay", t.getLocalizedMessage(), t);
        DialogUtils.showConnectionError(getActivity(), null);
      }
    });
  }

  /**
   * Unlike categories, service labels are shown at full length. The chosen index maps straight
   * back into services.
   */
  private void showServicePicker(final List<ServiceItem> services) {
    List<String> serviceList = new ArrayList<>();
    for (ServiceItem serviceItem : services) {
      serviceList.add(serviceItem.getCodice());
    }
    OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
      @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
        mService.setText(services.get(options1).getCodice());
        selectedService = services.get(options1);
      }
    }).setContentTextSize(25).setTitleBgColor(getResources().getColor(R.color.black_card)).setBgColor(getResources().getColor(R.color.black_card)).setTypeface(
      FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext())).setSubmitColor(getResources().getColor(R.color.white)).setDividerColor(
      getResources().getColor(R.color.black_card)).setCancelColor(getResources().getColor(R.color.white)).setTextColorOut(
      getResources().getColor(R.color.text_color_hint)).setTitleSize(22).setLineSpacingMultiplier(1.4f).build();
    pvOptions.setPicker(serviceList); // add options data from respone
    pvOptions.show();
  }

  @Override protected int getLayoutResource() {
    return R.layout.fragment_showcase_filter;
  }
}
