/*
 * Drives a point-of-sale cart for the signed-in user on top of SalesApi: it loads catalog pages,
 * adds items to a freshly abandoned cart, applies discounts, loads billing configuration, pays and
 * checks out. Every request is asynchronous, and each result goes to one of several optional
 * listener interfaces, each checked for null before use, so results that arrive after release are
 * dropped. Catalog loading keeps paging state in catalogFeedResponse, catalogExpiration and
 * catalogFeedId, and adds results to the shared cartItems list, which is cleared only by
 * clearCartItems or resetState. After checkout the cart is fetched again and its state chooses the
 * next step: client authorization, a delayed re-poll, an authentication redirect or an error.
 */
package app.pos.cart;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.baltimorehotyogaandwellnes.R;
import com.weldaza.fma.Application;
import app.domain.model.Gym;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.data.remote.model.ServiceCategory;
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel;
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ActiveUserIdProvider;
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder;
import com.weldaza.fma.util.NumberUtil;
import com.weldaza.fma.util.VolleyRequestTracker;
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage;
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType;
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.payments.PaymentProcessingFailure;
import com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest;
import com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest;
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem;
import com.mindbodyonline.android.api.sales.model.pos.catalog.AppointmentSearchDefinition;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping;
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;
import com.mindbodyonline.connect.utils.POSPaymentUtils;
import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.Enrollment;
import com.mindbodyonline.domain.EnrollmentSchedule;
import com.mindbodyonline.domain.EnrollmentScheduleKt;
import com.mindbodyonline.domain.ProgramType;
import com.mindbodyonline.domain.WorldRegionCountry;
import com.mindbodyonline.domain.pos.util.CartItemUtil;

import catalog.PackageSortOrders;

import clients.GetClientsRequest;

import logging.Logger;

import api.ApiRequest;

import polling.Poller;

import repository.CountryRepository;
import repository.DataService;

import sales.SalesApi;

import session.SessionManager;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class PosCartPresenter extends BasePresenter {
    /**
     * Resolved lazily through Koin and shared by every instance; each request reads the current
     * user id at call time, so switching the active user affects the next call without rebuilding
     * the presenter.
     */
    private static final Lazy<ActiveUserIdProvider> userIdProvider = KoinJavaComponent.inject(ActiveUserIdProvider.class);
    private ServiceCategory[] serviceCategories;
    /**
     * Grows with every populateCartItems call and is passed as-is to onCatalogLoaded, so listeners
     * see all accumulated pages. The ensure* methods treat a non-empty list as meaning the catalog
     * is already loaded.
     */
    private ArrayList<CatalogItemOrPackageContainer> cartItems = new ArrayList<>();
    private POSViewModel viewModel;

    /**
     * Last catalog page received. Together with catalogExpiration and catalogFeedId it decides
     * whether loadCatalogFeed starts a new search or continues the current feed.
     */
    private CatalogFeedResponse catalogFeedResponse;
    private Calendar catalogExpiration;
    private String catalogFeedId;

    private CatalogListener catalogListener;
    private AuthListener authListener;
    private CartListener cartListener;
    private PaymentConfigListener paymentConfigListener;
    private ScheduleListener scheduleListener;

    public void setPaymentConfigListener(PaymentConfigListener paymentConfigListener) {
        this.paymentConfigListener = paymentConfigListener;
    }

    /**
     * While set, loadCart returns immediately. onCheckoutComplete clears it before the delayed
     * cart reload.
     */
    private boolean checkoutInProgress;
    private PaymentListener paymentListener;

    /**
     * Only one client lookup runs at a time: checkClientAuthorization cancels this before starting
     * another, and both callbacks reset it to null.
     */
    private GetClientsRequest pendingRequest;

    public void setPaymentListener(PaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    /**
     * paymentHash is the id that was passed to processPayment, handed back unchanged with the
     * fetched method.
     */
    public interface PaymentListener {
        void onPaymentMethod(PaymentMethod paymentMethod, String paymentHash);

        void onPaymentError(Exception e);
    }

    /**
     * onCartChanged is the common signal after a purchase, payment, checkout result, discount
     * change or removal; listeners are expected to reload the cart then.
     */
    public interface CartListener {
        void onCartLoaded(Cart cart);

        void onCartError(Exception error);

        void onDiscountError(Exception error);

        void onCartChanged();
    }

    /**
     * Fed by the post-checkout cart state machine in handleCartState and by checkout or location
     * failures.
     */
    public interface AuthListener {
        void onAuthorized();
        void onAuthRedirect(String url);
        void onAuthError(Exception error);
        void onAuthenticationFailed();
    }

    public interface PaymentConfigListener {
        void onBillingConfigLoaded(PaymentConfiguration config);

        void onBillingError(Exception error);
    }

    public void setCatalogListener(CatalogListener catalogListener) {
        this.catalogListener = catalogListener;
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    public interface CatalogErrorListener {
        void onCatalogError(Exception error);
    }

    /**
     * onCatalogLoaded receives the whole accumulated cartItems list, not only the newest page.
     */
    public interface CatalogListener extends CatalogErrorListener {
        void onCatalogLoaded(ServiceCategory category, List<CatalogItemOrPackageContainer> catalogItems);
    }

    public PosCartPresenter() {
    }

    public PosCartPresenter(POSViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public CatalogListener getCatalogListener() {
        return catalogListener;
    }

    /**
     * Abandons any current cart first; only when that succeeds are the add requests built, so
     * items never join an older cart. The callback is given to the VolleyRequestTracker that holds
     * every add request of this call.
     */
    public void addToCart(CatalogItem catalogItem, Long classScheduleId, CatalogPackage catalogPackage, ClassSchedule clickedClassSchedule, VolleyRequestTracker.Callback callback) {
        int siteId = getSiteId();
        String clientId = userIdProvider.getValue().getUserId();
        CartAbandonReason reason = new CartAbandonReason();
        // The HttpResponseMessage from the abandon call is passed on but not read by
        // buildCartRequests.
        SalesApi.abandonCart(siteId, reason,
                (HttpResponseMessage message) -> buildCartRequests(callback, catalogItem, clickedClassSchedule, siteId, clientId, classScheduleId, catalogPackage, message),
                this::onAddToCartError, clientId);
    }

    public void purchasePackage(CartPackage cartPackage, String locationId) {
        SalesApi.updateCartPackage(getSiteId(), cartPackage, locationId,
                this::onPackagePurchased,
                this::onPackagePurchaseError);
    }

    public interface ScheduleListener {
        void onSchedulesLoaded(List<WorldRegionCountry> regions, int activeCount);

        void onScheduleError(Exception e);
    }

    /**
     * Integer.parseInt throws NumberFormatException if the session's site id is not a plain
     * integer; the ensure* methods use NumberUtil.toInt for the same value instead.
     */
    private int getSiteId() {
        return Integer.parseInt(Application.getInstance().getSessionManager().getSite().getSiteId());
    }

    public void applyDiscount(String discountCode) {
        SalesApi.applyDiscountCode(getSiteId(), userIdProvider.getValue().getUserId(), discountCode,
                this::notifyDiscountApplied,
                this::notifyDiscountError);
    }

    public void loadRegions() {
        CountryRepository.getInstance()
                .fetchCountries(this::onRegionsLoaded, this::notifyScheduleError);
    }

    /**
     * Resolves the selected location's subscriber id first; submitConsumerCheckout then uses that
     * id both as the site argument and as the location string in the payload.
     */
    public void submitCheckoutForLocation(String donation) {
        String subscriberId = userIdProvider.getValue().getUserId();
        KoinJavaComponent.<GetSelectedLocationSubscriberId>inject(GetSelectedLocationSubscriberId.class).getValue()
                .execute((Long locationId) -> submitConsumerCheckout(subscriberId, donation, locationId),
                        this::onLocationError
                );
    }

    /**
     * The payment id is captured in the lambda so the listener gets it back next to the method.
     */
    public void processPayment(String paymentId) {
        SalesApi.getPaymentMethod(paymentId, getSiteId(),
                (PaymentMethod method) -> notifyPaymentMethod(paymentId, method),
                this::notifyPaymentError);
    }

    public void loadCartForCheckout() {
        int siteId = getSiteId();
        String clientId = userIdProvider.getValue().getUserId();
        SalesApi.getCart(siteId, this::notifyCartLoaded,
                this::notifyCartError,
                clientId);
    }


    /**
     * Abandons the cart and passes null for both callbacks, so no listener hears of success or
     * failure.
     */
    public void abandonCart() {
        int siteId = getSiteId();
        String clientId = userIdProvider.getValue().getUserId();
        CartAbandonReason reason = new CartAbandonReason();
        SalesApi.abandonCart(siteId, reason, null, null, clientId);
    }

    /**
     * Used as the single category whenever a catalog is loaded for one class, enrollment or
     * appointment instead of a real service category.
     */
    public ServiceCategory createDefaultCategory() {
        return new ServiceCategory(0,
                Application.getInstance().getString(R.string.profile_myaccount_pricing_options),
                ProgramType.OTHER.name(),
                true,
                false,
                false);
    }

    private void processPaymentWithPackage(Cart cart, Map paymentMethods, int siteId, CartPackage cartPackage) {
        POSPaymentUtils.processPayments(cart, paymentMethods, siteId, new PackagePaymentCallback(this));
    }


    /**
     * Builds OData filters, then loads the feed for the selected location's subscriber id. With a
     * gym location id of 7 the filter holds the category or contract-package grouping plus
     * UsedAtLocationId eq 7; an id of 0 or null adds no location filter.
     */
    public void loadCatalog(ServiceCategory cat) {
        ODataFilters filters = new ODataFilters();

        Integer categoryId = cat.getId();
        if (categoryId != null && categoryId == 42096) {
            // this category lists the packages that carry a contract
            filters.addOrSet(new FilterGrouping(ODataFilters.Operator.AND)
                    .add(new FilterPair("ItemType", ODataFilters.FilterType.EQ, "Package"))
                    .add(new FilterPair("HasContract", ODataFilters.FilterType.EQ, true)));
        } else {
            filters.addOrSet(new FilterPair("ServiceCategoryId", ODataFilters.FilterType.EQ, categoryId));
        }
        Gym gym = Application.getInstance().getGym();
        Integer locationId = null;
        if (gym != null)
            locationId = gym.getLocationId();

        if (locationId != null && locationId != 0)
            filters.addOrSet(new FilterPair("UsedAtLocationId", ODataFilters.FilterType.EQ, locationId));

        String clientId = userIdProvider.getValue().getUserId();
        // The subscriber id comes from an asynchronous interactor, so the feed request is only
        // sent from its success lambda; failures go to onCatalogLoadException.
        KoinJavaComponent.<GetSelectedLocationSubscriberId>inject(GetSelectedLocationSubscriberId.class).getValue()
                .execute((Long subscriberId) -> loadCatalogFeed(cat, clientId, filters, subscriberId),
                        this::onCatalogLoadException);
    }

    /**
     * Returns Unit because it is called from a Kotlin lambda. With a stored page whose skip is 0
     * and an expiration still in the future, it requests skip 50, take 50 of the same feed. A
     * missing page, a missing expiration or an expiration at or before now starts a new search
     * from skip 0.
     */
    private Unit loadCatalogFeed(ServiceCategory cat, String clientId, ODataFilters filters, Long subscriberId) {
        Response.Listener<CatalogFeedResponse> listener = response -> onCatalogFeedLoaded(cat, response);

        Response.ErrorListener errorListener = this::onCatalogLoadError;
        // a feed that has not expired yet is continued with its next page
        if (catalogFeedResponse == null || catalogExpiration == null || !catalogExpiration.after(Calendar.getInstance()))
            SalesApi.searchCatalogFeed(subscriberId.intValue(), clientId, filters,
                    null, 0, 50,
                    listener, errorListener);
        else
            SalesApi.getCatalogFeed(subscriberId.intValue(), clientId, catalogFeedId,
                    catalogFeedResponse.getSkip() + 50, 50,
                    listener, errorListener);
        return Unit.INSTANCE;
    }

    private Unit onCatalogLoadException(Exception e) {
        if (getCatalogListener() != null) {
            getCatalogListener().onCatalogError(e);
        }

        return Unit.INSTANCE;
    }

    /**
     * Stores the page for the next paging decision. Expiration and feed id are only overwritten
     * when the response carries them, so a page without them keeps the earlier values.
     */
    private void onCatalogFeedLoaded(ServiceCategory cat, CatalogFeedResponse response) {
        catalogFeedResponse = response;
        if (response.getExpirationDate() != null)
            catalogExpiration = response.getExpirationDate();

        if (response.getCatalogFeedId() != null)
            catalogFeedId = response.getCatalogFeedId();

        populateCartItems(CartItemUtil.getListFromCatalogFeedResponse(response), cat, false);
    }

    private void onCatalogLoadError(VolleyError volleyError) {
        if (getCatalogListener() != null) {
            getCatalogListener().onCatalogError(volleyError);
        }
    }

    /**
     * Returns true when cartItems already holds items and nothing is requested. Otherwise it
     * starts an appointment search and returns false; items later arrive through onCatalogLoaded
     * under the default category. serviceCategories is reset in both cases.
     */
    public boolean ensureAppointmentCatalog(Appointment appointment) {
        ServiceCategory category = createDefaultCategory();
        serviceCategories = new ServiceCategory[]{category};
        if (cartItems.size() == 0) {
            Response.ErrorListener catalogErrorListener = this::onAppointmentSearchError;
            int siteId = NumberUtil.toInt(Application.getInstance().getSessionManager().getSite().getSiteId());
            AppointmentSearchDefinition searchDefinition = buildAppointmentSearch(appointment);
            SalesApi.searchAppointmentCatalog(siteId,
                    null, searchDefinition,
                    reference -> startFeedFetch(siteId, category, catalogErrorListener, reference),
                    catalogErrorListener);
            return false;
        }
        return true;
    }

    private void onAppointmentSearchError(VolleyError volleyError) {
        if (getCatalogListener() != null) {
            getCatalogListener().onCatalogError(volleyError);
        }
    }

    /**
     * The search returns only a feed reference; the feed itself is read through a Poller so
     * pending responses can be asked for again.
     */
    private void startFeedFetch(int siteId, ServiceCategory category, Response.ErrorListener catalogErrorListener, CatalogFeedReference reference) {
        Poller batch = new Poller();
        batch.setTask(() -> loadReferencedFeed(batch, siteId, reference, category, catalogErrorListener));
        batch.start();
    }

    private void loadReferencedFeed(Poller batch, int siteId, CatalogFeedReference reference, ServiceCategory category, Response.ErrorListener catalogErrorListener) {
        fetchCatalogFeed(batch, siteId, reference.getCatalogFeedId(),
                response -> onReferencedFeedLoaded(reference, category, response),
                catalogErrorListener);
    }

    /**
     * The fetched page gets its feed id and expiry from the reference. populateCartItems runs even
     * when response is null, with no contract matching.
     */
    private void onReferencedFeedLoaded(CatalogFeedReference reference, ServiceCategory category, CatalogFeedResponse response) {
        if (response != null) {
            response.setCatalogFeedId(reference.getCatalogFeedId());
            response.setExpirationTime(reference.getExpiresIn(), 30);
        }
        populateCartItems(CartItemUtil.getListFromCatalogFeedResponse(response), category, false);
    }

    /**
     * Class catalogs are searched without a schedule id; ensureCatalogFor has the same true/false
     * contract as ensureAppointmentCatalog.
     */
    public boolean ensureClassCatalog(ClassTypeObject classType) {
        return ensureCatalogFor(classType, null);
    }

    public boolean ensureCatalogFor(ClassTypeObject classType, Integer classScheduleId) {
        // Enrollments are searched as the Enrollment service type and later load with contract
        // matching on; every other class type uses Class.
        CServiceCategoryType matchedType = classType instanceof Enrollment ? CServiceCategoryType.Enrollment : CServiceCategoryType.Class;
        ServiceCategory category = createDefaultCategory();
        serviceCategories = new ServiceCategory[]{category};
        if (cartItems.size() == 0) {
            Response.ErrorListener catalogErrorListener = this::onClassSearchError;
            int siteId = NumberUtil.toInt(Application.getInstance().getSessionManager().getSite().getSiteId());
            String clientId = userIdProvider.getValue().getUserId();
            int classTypeId = classType.getId();

            SalesApi.searchClassCatalog(siteId, clientId,
                    classTypeId, classScheduleId, matchedType,
                    reference -> startEnrollmentFetch(siteId, category, matchedType, catalogErrorListener, reference),
                    catalogErrorListener);
            return false;
        }
        return true;
    }

    private void startEnrollmentFetch(int siteId, ServiceCategory category, CServiceCategoryType matchedType, Response.ErrorListener catalogErrorListener, CatalogFeedReference reference) {
        Poller batch = new Poller();
        batch.setTask(() -> loadEnrollmentFeed(batch, siteId, reference, category, matchedType, catalogErrorListener));
        batch.start();
    }

    private void loadEnrollmentFeed(Poller batch, int siteId, CatalogFeedReference reference, ServiceCategory category, CServiceCategoryType matchedType, Response.ErrorListener catalogErrorListener) {
        fetchCatalogFeed(batch, siteId, reference.getCatalogFeedId(),
                response -> onEnrollmentFeedLoaded(reference, category, matchedType, response),
                catalogErrorListener);
    }

    /**
     * Always fetches the first page (skip 0, take 50) of the referenced feed; the page listener
     * fires only through handleFeedResponse.
     */
    private static ApiRequest<CatalogFeedResponse> fetchCatalogFeed(Poller batch, int siteId, String menuId, Response.Listener<CatalogFeedResponse> pageListener, Response.ErrorListener catalogErrorListener) {
        return SalesApi.getCatalogFeed(siteId, userIdProvider.getValue().getUserId(), menuId,
                0, 50,
                response -> handleFeedResponse(batch, pageListener, response),
                catalogErrorListener);
    }

    /**
     * Static so the Poller tasks can use it; the page listener runs only once the server reports
     * the feed as no longer pending.
     */
    private static void handleFeedResponse(Poller batch, Response.Listener<CatalogFeedResponse> pageListener, CatalogFeedResponse response) {
        // the feed is still being built on the server, ask again
        if (response.requestPending()) {
            batch.retry();
        } else {
            pageListener.onResponse(response);
        }
    }

    private void onClassSearchError(VolleyError volleyError) {
        if (getCatalogListener() != null) {
            getCatalogListener().onCatalogError(volleyError);
        }
    }

    private void onEnrollmentFeedLoaded(CatalogFeedReference reference, ServiceCategory category, CServiceCategoryType matchedType, CatalogFeedResponse response) {
        if (response != null) {
            response.setCatalogFeedId(reference.getCatalogFeedId());
            response.setExpirationTime(reference.getExpiresIn(), 30);
        }
        // matchContracts is true only for enrollment searches.
        populateCartItems(CartItemUtil.getListFromCatalogFeedResponse(response), category, matchedType == CServiceCategoryType.Enrollment);
    }

    public void clearCartItems() {
        cartItems.clear();
    }

    /**
     * Sorts the new items with deals first, then by the gym's package order, or ascending price
     * when no gym settings are loaded. The sort is in place, so the passed list is modified.
     */
    private void populateCartItems(List<CatalogItemOrPackageContainer> surrogates, ServiceCategory category, boolean matchContracts) {
        GymSettings settings = Application.getInstance().getSessionManager().getGymSettings();

        CatalogFeedItemPackageSortOrder packageSortOrder = settings == null ?
                CatalogFeedItemPackageSortOrder.PRICE_ASC :
                PackageSortOrders.fromSettings(settings);

        Collections.sort(surrogates, CatalogFeedItemPackageSortOrder.DEALS_FIRST.getComparator(packageSortOrder.getComparator()));

        // Items without a package are always added. Tracing the condition: with matchContracts
        // false, a contract package is added and a non-contract package is skipped; with
        // matchContracts true, every package is skipped.
        for (CatalogItemOrPackageContainer container : surrogates) {
            // packages are only kept when they carry a contract and contracts are not excluded
            if (container.getPackage() != null
                    && (matchContracts && container.getPackage().isContract() || !container.getPackage().isContract()))
                continue;
            cartItems.add(container);
        }

        if (getCatalogListener() != null) {
            getCatalogListener().onCatalogLoaded(category, cartItems);
        }
    }


    /**
     * An empty list does nothing. Otherwise the first schedule's class instance id becomes the id
     * of a new Enrollment, and the enrollment catalog is ensured for the clicked schedule.
     */
    private Unit onEnrollmentSchedulesLoaded(ClassSchedule clickedClassSchedule, List<EnrollmentSchedule> schedules) {
        if (!schedules.isEmpty()) {
            Enrollment enrollment = new Enrollment();
            EnrollmentSchedule schedule = schedules.get(0);
            enrollment.setId(NumberUtil.toInt(schedule.getClassInstanceId()));
            ensureCatalogFor(enrollment, clickedClassSchedule.getId());
        }
        return Unit.INSTANCE;
    }

    private static Unit ignoreMessage(String message) {
        return Unit.INSTANCE;
    }

    /**
     * Does nothing when the presenter was built with the no-arg constructor and has no view model;
     * error messages from the view model are dropped.
     */
    public void loadActiveSchedules(ClassSchedule clickedClassSchedule) {
        if (viewModel != null)
            viewModel.getEnrollmentSchedules(clickedClassSchedule,
                    schedules -> onEnrollmentSchedulesLoaded(clickedClassSchedule, schedules),
                    PosCartPresenter::ignoreMessage
            );
    }

    /**
     * Start time and session type are read without null checks, so the appointment must have both;
     * end, staff and location are set only when present. Times use ISO local date-time text.
     */
    private AppointmentSearchDefinition buildAppointmentSearch(Appointment appointment) {
        AppointmentSearchDefinition search = new AppointmentSearchDefinition();
        search.setStart(appointment.getLocalStartDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        if (appointment.getLocalEndDateTime() != null)
            search.setEnd(appointment.getLocalEndDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        if (appointment.getStaff() != null)
            search.setStaffId(appointment.getStaff().getId().intValue());
        if (appointment.getLocation() != null)
            search.setLocationId(appointment.getLocation().getId());
        search.setSessionTypeId(appointment.getSessionType().getId());
        return search;
    }

    /**
     * Clears the paging state as well as the items, so the next loadCatalog starts a new search
     * and the next ensure* call fetches again.
     */
    public void resetState() {
        serviceCategories = null;
        catalogFeedResponse = null;
        catalogExpiration = null;
        catalogFeedId = null;
        clearCartItems();
    }

    @Override
    public void release() {
        // Listeners are cleared after the base release; callbacks still in flight then reach null
        // listeners and are dropped.
        super.release();

        // clear all listeners to avoid leaking.
        setCatalogListener(null);
        setAuthListener(null);
        setScheduleListener(null);
        setPaymentListener(null);
        setPaymentConfigListener(null);
        setCartListener(null);
    }

    public void setCartListener(CartListener cartListener) {
        this.cartListener = cartListener;
    }

    public void setScheduleListener(ScheduleListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public void loadBillingConfig() {
        POSPaymentUtils.getPaymentConfiguration(getSiteId(),
                this::fetchBillingItems,
                this::onPaymentConfigLoadError);
    }

    /**
     * A cart that contains a package has that package saved first and is paid with
     * PackagePaymentCallback; any other cart is paid directly with CartPaymentCallback.
     */
    public void payCart(Cart cart, Map<PaymentMethod, BigDecimal> paymentMethods) {
        int siteId = getSiteId();
        CartPackage cartPackage = POSPaymentUtils.getCartPackage(cart);
        if (cartPackage != null) {
            SalesApi.saveCartPackage(siteId, cartPackage, result -> processPaymentWithPackage(cart, paymentMethods, siteId, result),
                    this::onPaymentWithPackageError);
        } else {
            POSPaymentUtils.processPayments(cart, paymentMethods, siteId, new CartPaymentCallback(this));
        }
    }

    private void onPaymentWithPackageError(VolleyError e) {
        if (cartListener != null)
            cartListener.onCartError(e);
    }

    /**
     * Static entry points that take the presenter explicitly. The Boolean result is not read; both
     * end in onCartChanged.
     */
    public static void dispatchPaymentResult(PosCartPresenter presenter, Boolean result) {
        presenter.notifyPaymentResult(result);
    }

    public static void dispatchCheckoutResult(PosCartPresenter presenter, Boolean result) {
        presenter.notifyCheckoutResult(result);
    }

    private void notifyPaymentResult(Boolean c) {
        if (cartListener != null)
            cartListener.onCartChanged();
    }

    private void notifyCheckoutResult(Boolean c) {
        if (cartListener != null)
            cartListener.onCartChanged();
    }

    /**
     * Billing loading runs in two steps: payment configuration, then billing info items whose ids
     * are assigned into the configuration before the listener sees it. A failure in either step
     * goes to onBillingError.
     */
    private void fetchBillingItems(PaymentConfiguration config) {
        DataService.getInstance().billingInfoItems().fetch(
                (BillingInfoItem[] result) -> onBillingItemsAssigned(config, result),
                this::onBillingItemsError);
    }

    private void onPackagePurchased(CartPackage cartPackage) {
        if (cartListener != null)
            cartListener.onCartChanged();
    }

    private void onPackagePurchaseError(VolleyError e) {
        if (cartListener != null)
            cartListener.onCartError(e);
    }

    private void onBillingItemsAssigned(PaymentConfiguration config, BillingInfoItem[] serverItems) {
        config.assignBillingInfoItemIds(serverItems);
        if (paymentConfigListener != null)
            paymentConfigListener.onBillingConfigLoaded(config);
    }

    private void onBillingItemsError(VolleyError e) {
        if (paymentConfigListener != null)
            paymentConfigListener.onBillingError(e);
    }

    private void onPaymentConfigLoadError(VolleyError e) {
        if (paymentConfigListener != null)
            paymentConfigListener.onBillingError(e);
    }

    /**
     * Reached only through the two delayed retry methods; each fetched cart goes to
     * handleCartState, which may schedule this again.
     */
    private void loadCart() {
        if (checkoutInProgress)
            return;

        int siteId = getSiteId();
        String clientId = userIdProvider.getValue().getUserId();
        SalesApi.getCart(siteId,
                this::handleCartState,
                this::notifyCartFetchFailed,
                clientId);
    }

    private void handleCartState(Cart cart) {
        if (cart != null && cart.getState() != null) {
            Logger.debug("State of cart: %s (%d)", cart.getState().name(), cart.getState().ordinal());
            // Created, Creating and Finalized go on to client authorization. OrderCreated and
            // Locked fetch the cart again after 500 ms, repeating until the state changes. Any
            // state not listed is reported as an auth error naming the state.
            switch (cart.getState()) {
                case Created:
                case Creating:
                case Finalized:
                    checkClientAuthorization();
                    break;
                case OrderCreated:
                case Locked:
                    // new Handler() binds to the calling thread's Looper, so this callback must
                    // run on a Looper thread such as the main thread.
                    new Handler().postDelayed(this::retryCartFetch, 500);
                    break;
                case PaymentAuthenticationFailed:
                    if (authListener != null)
                        authListener.onAuthenticationFailed();
                    break;
                // Only the first failure that has a redirect URL is sent; the inner break leaves
                // the loop, not the switch. When no failure has a URL, no listener is called.
                case PaymentAuthenticationRequired:
                    Collection<PaymentProcessingFailure> values = cart.getPaymentProcessingFailures().values();
                    for (PaymentProcessingFailure failure : values) {
                        if (authListener != null && failure.getAuthenticationRedirectUrl() != null) {
                            authListener.onAuthRedirect(failure.getAuthenticationRedirectUrl());
                            break;
                        }
                    }
                    break;
                default:
                    if (authListener != null)
                        authListener.onAuthError(new VolleyError("Cart state: " + cart.getState().toString()));
                    break;
            }

        } else {
            // A null cart and a cart without a state produce different messages so the two cases
            // can be told apart.
            if (authListener != null) {
                String error = cart == null ? "Null cart returned" : "Cart State is [null]";
                authListener.onAuthError(new VolleyError(error));
            }
        }
    }

    private void retryCartFetch() {
        loadCart();
    }

    /**
     * Waits 500 ms before fetching the cart so its state can be read through handleCartState.
     */
    private void onCheckoutComplete(HttpResponseMessage result) {
        checkoutInProgress = false;
        new Handler().postDelayed(this::retryCartLoad, 500);
    }

    private void onCheckoutError(VolleyError e) {
        if (authListener != null)
            authListener.onAuthError(e);
    }

    private void retryCartLoad() {
        loadCart();
    }

    /**
     * When the session already has a client id, authorization is reported at once. Otherwise the
     * id is looked up and stored before onAuthorized.
     */
    private void checkClientAuthorization() {
        SessionManager sessionManager = Application.getInstance().getSessionManager();
        if (pendingRequest != null)
            pendingRequest.cancel();
        if (sessionManager.getClientId() == null) {
            pendingRequest = new GetClientsRequest(
                    this::onAuthCheckFailed,
                    response -> onClientResolved(sessionManager, response),
                    false);
            pendingRequest.execute();
        } else {
            if (authListener != null)
                authListener.onAuthorized();
        }
    }

    /**
     * Stores the looked-up client's unique id in the session, so later checks skip the lookup.
     */
    private void onClientResolved(SessionManager sessionManager, GetClientsResponse response) {
        pendingRequest = null;
        sessionManager.setClientId(response.getClient().getUniqueId());
        if (authListener != null)
            authListener.onAuthorized();
    }

    /**
     * Clears the pending request; the listener then receives onAuthorized, as in the success path.
     */
    private void onAuthCheckFailed(VolleyError e) {
        pendingRequest = null;
        if (authListener != null)
            authListener.onAuthorized();
    }

    private void onAddToCartError(VolleyError e) {
        if (cartListener != null)
            cartListener.onCartError(e);
    }

    /**
     * Sends up to three independent add requests through one tracker: catalog item, class schedule
     * and package, each only when its argument is non-null. A catalog item with a clicked schedule
     * and a view model is added later, once schedules load, with a quantity from the active count.
     */
    private void buildCartRequests(VolleyRequestTracker.Callback callback, CatalogItem catalogItem, ClassSchedule clickedClassSchedule, int siteId, String clientId, Long classScheduleId, CatalogPackage catalogPackage, HttpResponseMessage c) {
        VolleyRequestTracker tracker = new VolleyRequestTracker(callback);
        if (catalogItem != null) {
            if (viewModel != null && clickedClassSchedule != null)
                viewModel.getEnrollmentSchedules(clickedClassSchedule,
                        schedules -> onActiveSchedulesLoaded(catalogItem, tracker, siteId, clientId, schedules),
                        PosCartPresenter::ignoreError
                );
            else
                tracker.addRequest(SalesApi.addCatalogItemToCart(siteId, clientId, catalogItem, tracker.getResponseListener(), tracker.getErrorListener()));

        }
        if (classScheduleId != null)
            tracker.addRequest(SalesApi.addClassScheduleToCart(siteId, clientId, classScheduleId.intValue(), tracker.getResponseListener(), tracker.getErrorListener()));
        if (catalogPackage != null) {
            AddPackageToCartRequest addPackageToCartRequest = new AddPackageToCartRequest();
            addPackageToCartRequest.setCatalogPackage(catalogPackage);
            tracker.addRequest(SalesApi.addPackageToCart(siteId, clientId, addPackageToCartRequest, tracker.getResponseListener(), tracker.getErrorListener()));
        }
    }

    private static Unit ignoreError(String error) {
        return Unit.INSTANCE;
    }

    /**
     * The quantity is the number of item blocks needed to cover the active sessions. With 10
     * active schedules and a session count of 4, pageCount gives ceil(2.5) = 3; with 0 active
     * schedules it gives 0.
     */
    private Unit onActiveSchedulesLoaded(CatalogItem catalogItem, VolleyRequestTracker tracker, int siteId, String clientId, List<EnrollmentSchedule> schedules) {
        int activeCount = EnrollmentScheduleKt.getActiveCount(schedules);
        int sessionCount = catalogItem.getSessionCount();
        int pages = pageCount(activeCount, sessionCount);
        tracker.addRequest(SalesApi.addCatalogItemWithQuantityToCart(siteId, clientId, Integer.parseInt(catalogItem.getId()), pages, tracker.getResponseListener(), tracker.getErrorListener()));
        return Unit.INSTANCE;
    }

    /**
     * Rounds up by dividing as doubles before ceil; integer division would drop the remainder.
     */
    private int pageCount(int totalItems, int resultsPerPage) {
        return (int) Math.ceil((double) totalItems / resultsPerPage);
    }


    /**
     * The repository's selected index is passed to the listener as activeCount.
     */
    private void onRegionsLoaded(List<WorldRegionCountry> regions) {
        if (this.scheduleListener != null) {
            int activeCount = CountryRepository.selectedIndex(regions);
            scheduleListener.onSchedulesLoaded(regions, activeCount);
        }
    }

    /**
     * A null item sends no request and signals a cart change right away.
     */
    public void removeDiscount(CartDiscountItem item) {
        if (item != null) {
            SalesApi.removeDiscount(getSiteId(), userIdProvider.getValue().getUserId(), item.getId(),
                    this::notifyItemRemoved,
                    this::onItemRemoveError);
        } else {
            if (cartListener != null)
                cartListener.onCartChanged();
        }
    }

    private void onItemRemoveError(VolleyError e) {
        if (cartListener != null)
            cartListener.onCartError(e);
    }

    private void notifyItemRemoved(Void unused) {
        if (cartListener != null)
            cartListener.onCartChanged();
    }

    private void notifyDiscountError(VolleyError e) {
        if (cartListener != null)
            cartListener.onDiscountError(e);
    }

    private void notifyDiscountApplied(CartDiscountItem item) {
        if (cartListener != null)
            cartListener.onCartChanged();
    }

    private void notifyCartFetchFailed(VolleyError e) {
        if (authListener != null)
            authListener.onAuthError(e);
    }

    private void notifyPaymentError(VolleyError e) {
        if (paymentListener != null)
            paymentListener.onPaymentError(e);
    }

    private void notifyPaymentMethod(String hash, PaymentMethod method) {
        if (paymentListener != null)
            paymentListener.onPaymentMethod(method, hash);
    }

    private void notifyScheduleError(VolleyError e) {
        if (scheduleListener != null)
            scheduleListener.onScheduleError(e);
    }

    /**
     * Returns Unit because it runs from the location interactor's Kotlin callback. The Long
     * location id is converted both to int for the request and to a string for the payload.
     */
    private Unit submitConsumerCheckout(String clientId, String donation, Long locationId) {
        ConsumerCheckoutRequest payload = new ConsumerCheckoutRequest(null, true, donation, locationId.toString());
        SalesApi.checkout(locationId.intValue(), clientId, payload,
                this::onCheckoutComplete,
                this::onCheckoutError);
        return Unit.INSTANCE;
    }

    /**
     * Location failures are logged and reported through the auth listener, the same channel used
     * for checkout errors.
     */
    private Unit onLocationError(Exception e) {
        Logger.error(e);
        if (authListener != null)
            authListener.onAuthError(e);
        return Unit.INSTANCE;
    }

    private void notifyCartLoaded(Cart cart) {
        if (cartListener != null)
            cartListener.onCartLoaded(cart);
    }

    private void notifyCartError(VolleyError e) {
        if (cartListener != null)
            cartListener.onCartError(e);
    }
}
