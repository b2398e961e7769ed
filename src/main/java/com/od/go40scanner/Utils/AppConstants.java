/*
 * Holds the shared string constants for the app, plus one int constant: the database name, JSON
 * field keys, server table names, list, token and method identifiers, plugin class names, filter
 * keys, bank-type labels, IRR tags and launch and notification keys. Nothing here computes
 * anything, and callers read the fields directly. Fields declared static final with literal values
 * are compile-time constants copied into calling classes, so changing one needs those callers
 * recompiled. The many plain static String fields are ordinary mutable statics, and any code could
 * reassign one at runtime, changing what every later reader sees.
 */
package com.od.go40scanner.Utils;

public class AppConstants  {

    public static final String JOGET_APP_ID = "karnivalgo";

    /**
     * Same text as the literal name given to the Realm configuration in GoApplication, but that
     * code does not read this field, so changing one leaves the other as it is.
     */
    public static final String DB_NAME="GO4.0_DB";
    /**
     * Not final, so unlike its neighbours it is neither inlined into callers nor protected from
     * reassignment.
     */
    public static String TAG = "GO4.0";


    /**
     * Each value is an exact key string; case, underscores and camelCase are all part of the
     * value, so a key that differs by one character is a different key.
     */
    public static final String HEARABOUTUS="hear_about_us";
    public static final String RECOMMENDEDBY="recommended_by";
    public static final String RECOMMENDEDBYRELATION="recommendedByRelation";
    public static final String RECOMMENDEDBYEMAIL="recommendedByEmail";
    public static final String COMPANYNAME="company_name";
    public static final String INDUSTRYNAME="industry_name";
    public static final String MININVESTAMOUNT="min_investible_amount";
    public static final String COUNTRYCOVERAGE="country_coverage";
    public static final String STATECOVERAGE="state_coverage";
    public static final String CITYCOVERAGE="city_coverage";
    public static final String ADDCOVERAGE="address_coverage";

    public static final String DIRECTMANAGER="direct_manager";

    public static final String COUNTRY = "country";

    public static final String CITY = "city";

    public static final String STATE = "state";


    public static final String ADD_APT = "address_apartment";
    public static final String ADD_ROAD = "address_road";
    public static final String ADD_UNIT = "address_number_unit";




    /**
     * Table-name constants in this class all start with app_fd_, followed by go_, sipoc_ or a
     * plain name.
     */
    public static final String USER_REG_TABLE = "app_fd_user_registration";
    /**
     * Same text as FILTER_USERID; likewise PASSWORD and FILTER_PASSWORD hold equal text, though
     * each pair is two separate fields.
     */
    public static final String ID_INFO = "identification_info";
    public static final String PASSWORD = "password";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String PHONE_NO = "phone_no";
    public static final String DOB = "dob";
    public static final String POSTCODE = "postcode";
    public static final String GCMID = "gcmID";
    /**
     * STATUS, FILTER_STATUS and GCM_INTENT_KEY_STATUS all hold the same text.
     */
    public static final String STATUS = "status";
    public static final String DEVICETYPE = "deviceType";
    public static final String EDUCATION = "education";
    public static final String SOCIALMEDIA = "social_media";
    public static final String ID_TYPE = "identification_type";
    public static final String USER_TYPE = "user_type";
    public static final String ID_OTHER_TYPE = "other";
    /**
     * The only int constant in the class; everything else is a String.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_CAMERA =0;

    public static final String ATTENDANCE_TABLE = "app_fd_go_attendance";

    public static final String KEY_SPEAKER_ID = "speaker_id";

    public static final String KEY_GCM_ITEM_ID="gcmitemid";
    public static final String KEY_EVENT_ID="event_id";

    public static final String KEY_EVENT_TYPE="event_type";

    /*VOUCHER*/

    public static final String VoucherListId="vouchers";
    /**
     * Identifiers in this group mix camelCase, snake_case and plain words, so each must be copied
     * exactly.
     */
    public static final String UserListId="registrations_mobile";
    public static final String RedeemptionListId = "redemptions";

    public static final String ArticlesListId="articles";


    public static final String REDEEMPTION_TABLE = "app_fd_go_v_redemption";

    public static final String VOUCHER_TABLE = "app_fd_go_voucher";

    /**
     * Class names here and in the JSON_* and IRR fields below are plain text, not class
     * references, so the compiler never checks that they exist.
     */
    public static final String REG_API_CLASS_NAME = "org.od.webservice.JsonCustomerRegistrationPlugin";






    //Registration
    public static String LIST_USER_REGISTRATION="registrationList";
    /**
     * This value and the other hex-and-dash token values are opaque strings held as written;
     * nothing here derives or validates them.
     */
    public static String LIST_USER_ACCOUNT="f7d4f405-3236-4041-854c-cee2c593d1cd";


    public static String LIST_USER_REGISTRATION_TOKEN="e95de8b9-bded-42e4-9fa3-2740ff7e6fd1";


    public static String LIST_PAYMENT_TYPE="paymentTypeSetupList";
    /**
     * Equal to LIST_PAYMENT_TYPE. The club membership, appointment and bid time-out pairs below
     * also repeat the list name as the token.
     */
    public static String LIST_PAYMENT_TYPE_TOKEN="paymentTypeSetupList";

    /**
     * Same text as LIST_LIABILITIES, and LIST_INVESTMENTS_TOKEN matches LIST_INVESTMENTS. Both
     * sides are mutable, so reassigning one side leaves its partner unchanged.
     */
    public static String LIST_LIABILITIES_TYPE_TOKEN="liability_list";
    public static String LIST_INVESTMENTS_TOKEN="investmentList";


    public static String LIST_CLUB_MEMBERSHIP_TYPE="clubMembershipSetupList";
    public static String LIST_CLUB_MEMBERSHIP_TYPE_TOKEN="clubMembershipSetupList";

    public static String LIST_FIXED_ASSET_IRR="fixed_asset_irr_list";
    public static String LIST_LIQUID_ASSET_IRR="liquid_asset_irr_list";


    public static String LIST_APPOINTMENT="appointments";
    public static String LIST_APPOINTMENT_TOKEN="appointments";
    public static String LIST_BID_TIME_OUT="bidTimeOut";
    public static String LIST_BID_TIME_OUT_TOKEN="bidTimeOut";





    //Methods
    public static String METHOD_DELETE_ASSET="deleteAsset";
    /**
     * Method names keep their own casing: METHOD_REGISTRATION starts with a capital letter, while
     * the others start lowercase.
     */
    public static String METHOD_ADD_MILLIONAIRE_MODEL="addMillionaireModel";
    public static String METHOD_DASHBOARD="dashboard";
    public static String METHOD_GET_TENDER="getTender";
    public static String METHOD_ADD_MEETING="addMeeting";
    public static String METHOD_GET_INVESTMENT="getInvestmentDetails";
    public static String METHOD_ADD_ADV_PROPERTY_TYPE="addAdvisorPropertyDetails";
    public static String METHOD_FORGOT_PASSWORD = "forgetPass";
    public static String METHOD_REGISTRATION = "Registration";



    public static String LIST_LOAN_BANK_SETUP="loanSetupList";
    public static String LIST_LOAN_BANK_SETUP_TOKEN="8c8e635f-1b03-4796-8f81-0c0acde5c2cc";

    public static String LIST_EDUCATION_SETUP="setupEducationList";
    public static String LIST_EDUCATION_SETUP_TOKEN="26f74354-a08c0c40-207a29a3-85fssf066";

    /**
     * FILTER_USERID and FILTER_USER_ID are different keys: the first holds identification_info and
     * the second holds userId.
     */
    public static String FILTER_USERID="identification_info";
    public static String FILTER_PASSWORD="password";
    public static String FILTER_USER_ID="userId";
    public static String FILTER_STATUS="status";
    public static String FILTER_BANK_TYPE="bank_type";
    public static String FILTER_ADV_ID="advisorid";
    public static String FILTER_PARENT_INVEST_ID="parentInvestmentId";


    /**
     * Short capitalised values, separate from the final BANK_TYPE_* labels further down, which
     * hold longer text.
     */
    public static String BANK_TYPE_LOCAL="Local";
    public static String BANK_TYPE_OVERSEAS="Overseas";

    public static String METHOD_ADD_TENDER="addTender";


    public static String METHOD_UPDATE_LIQUID_ASSET="updateLiquidAssets";

    /**
     * Operation names are capitalised as Create and Update, so matching on them is case-sensitive
     * under ordinary String equality.
     */
    public static String DB_OP_CREATE = "Create";
    public static String DB_OP_UPDATE = "Update";


    public static String TABLE_REGISTRATION = "app_fd_sipoc_registration";
    public static String TABLE_INVESTMENT = "app_fd_sipoc_investment";
    public static String TABLE_SIPOC_ACCOUNT= "app_fd_sipoc_account";
    /**
     * The stored table name ends in advPropertyTy and is shorter than the field name; use it
     * exactly as written.
     */
    public static String TABLE_SIPOC_ADV_PROPERTY_TYPE="app_fd_sipoc_advPropertyTy";


    public static String TABLE_SIPOC_APPOINTMENT = "app_fd_sipoc_invest_meeting";
    public static String TABLE_SIPOC_LIQUID_IRR_ACCOUNT= "app_fd_sipoc_liquid_asset";
    public static String TABLE_SIPOC_FIXED_IRR_ACCOUNT= "app_fd_sipoc_fixed_asset";
    public static String TABLE_SIPOC_LIABILITY= "app_fd_sipoc_liabilities";

    public static String TABLE_SIPOC_MAKE_PAYMENT="app_fd_sipoc_make_payment";

    public static String TABLE_SIPOC_TENDER="app_fd_sipoc_tender";



    public static String LIST_ASSETS="mobile_asset_list";
    public static String LIST_PROPERTY_CATEGORY="propertyCategorySetupList";
    public static String LIST_PROPERTY_TYPE="propertyTypeSetupList";


    public static String LIST_INVESTMENTS="investmentList";
    public static String LIST_LIABILITIES="liability_list";




    public static String JSON_CUD_API_NAME = "org.od.webservice.JsonCudApiPlugin3";
    public static String JSON_API_NAME = "org.od.webservice.JsonApiPlugin3";
    public static String MY_IRR_API_CLASS_NAME = "org.od.sipoc.webservices";
    /**
     * Same text as MY_IRR_API_CLASS_NAME, held in a second mutable field.
     */
    public static String JSON_API_NAME1 = "org.od.sipoc.webservices";


    public static final String ADV_TYPE = "advisor_type";



    /**
     * Labels are full display-style text containing spaces, slashes and parentheses; an equality
     * check against them is exact, so even a changed space gives a different value.
     */
    public static final String BANK_TYPE_BANK="Bank";
    public static final String BANK_TYPE_EPF="EPF";
    public static final String BANK_TYPE_PTPTN="PTPTN";
    public static final String BANK_TYPE_SSPN="SSPN";
    public static final String BANK_TYPE_LHDN="Lembaga Hasil Dalam Negeri (LHDN)";
    public static final String BANK_TYPE_FINANCIAL_INSTITUTE="Financial Institution";
    public static final String BANK_TYPE_INSURANCE_TAKAFUL="Insurance/Takaful";
    public static final String BANK_TYPE_UNIT_TRUST="Unit Trust";
    public static final String BANK_TYPE_ASN="Amanah Saham Nasional";
    public static final String BANK_TYPE_STATE_UNIT_TRUST="Unit Trust (Amanah Saham Negeri)";
    public static final String BANK_TYPE_PRIVATE_FUND_MANAGEMENT="Private mandate or discretionary fund management";
    public static final String BANK_TYPE_SECURITIES_COMPANY="Securities Company";
    public static final String BANK_TYPE_COOPERATIVE_SHARE="Cooperative Share";
    public static final String BANK_TYPE_LOAN_ORG="Loan Organization";
    public static final String BANK_TYPE_INVESTED_COMPANY="Invested Company";
    public static final String BANK_TYPE_MONEY_LENDER="Money Lender";


    /**
     * Stored as a String, so a caller that needs the number must parse it; for example,
     * Double.parseDouble gives 0.112. Being non-final, its text can also be replaced at runtime.
     */
    public static String multiplier="0.112";

    /**
     * The five TAG_IRR_* fields are mutable, while IRR_FIXED and IRR_LIQUID below are final
     * constants.
     */
    public static String TAG_IRR_WITHDRAWAL="irr_withdrawal";
    public static String TAG_IRR_DEPOSIT="irr_deposit";
    public static String TAG_IRR_OUT_FLOW_POINT_PURCHASE="irr_outflow_pop";
    public static String TAG_IRR_OUT_FLOW_AFTER_PURCHASE="irr_outflow_rfp";
    public static String TAG_IRR_IN_FLOW="irr_inflow";
    public static final String IRR_FIXED="irr_fixed";
    public static final String IRR_LIQUID = "irr_liquid";


    public static String LAUNCH_TYPE_KEY="launchtype";

    public static String LAUNCH_TYPE_GCM="gcm";

    public static String LAUNCH_TYPE_NORMAL_KEY="normal";

    /**
     * The GCM_INTENT_KEY_* fields hold key names and the GCM_FROM_* fields hold values.
     * GCM_FROM_GENERAL is the plain word general, without the from_ prefix the other two carry.
     */
    public static String GCM_INTENT_KEY_MESSAGE="message";

    public static String GCM_INTENT_KEY_STATUS="status";

    public static String GCM_INTENT_KEY_FROM="from";

    public static String GCM_FROM_ARTICLE="from_gcm_article";

    public static String GCM_FROM_UPCOMING_EVENT="from_upcoming_event";

    public static String GCM_FROM_GENERAL="general";


}
