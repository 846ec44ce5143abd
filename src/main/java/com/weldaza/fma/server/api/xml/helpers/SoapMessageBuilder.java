/*
 * Builds the text of XML web-service request envelopes, one static build method per remote
 * operation, from a settings object and a small parameter holder. Each build method fills a map
 * from brace-wrapped names such as "{SiteID}" to strings, pre-building optional XML fragments as
 * plain strings. It then adds the site id and optional location through addSiteCredentials or
 * addSiteAndLocation and runs a fixed template through replacePlaceholders. Any template name with
 * no map entry is logged and dropped, which is how optional sections disappear. The methods keep
 * no shared state, so they can be called in any order and each call creates its own date
 * formatters.
 */
package com.weldaza.fma.server.api.xml.helpers;

import logging.Logger;

import com.weldaza.fma.core.domain.SubscriberClientId;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.ClientCreditCard;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import settings.ErrorDialogState;

/**
 * Holds only static members: the nested parameter holders carry per-request inputs, and each
 * public build method returns a complete envelope string ready to send.
 */
public class SoapMessageBuilder {

    /**
     * Inputs for enrolling in classes: every id in classIds goes into a single request, and the
     * two flags are written as the Waitlist and SendEmail elements.
     */
    public static class AddClientsToClassesParam {
        private final Integer[] classIds;
        /**
         * Boxed, so it may be null here, but buildAddClientsToClasses calls toString on it and
         * throws NullPointerException unless a value is set.
         */
        private final Boolean waitlist;
        private final boolean sendEmail;

        public AddClientsToClassesParam(Integer[] classIds, Boolean waitlist, boolean sendEmail) {
            this.classIds = classIds;
            this.waitlist = waitlist;
            this.sendEmail = sendEmail;
        }

        public Integer[] getClassIds() {
            return classIds;
        }

        public Boolean getWaitlist() {
            return waitlist;
        }

        public boolean getSendEmail() {
            return sendEmail;
        }
    }

    /**
     * Inputs for changing one existing appointment; the command is derived from a cancel flag, and
     * a site id can override the settings' site.
     */
    public static class AddOrUpdateAppointmentsParam {

        /**
         * Constant names are sent verbatim as the Execute element text through toString, so
         * renaming a constant changes the request, e.g. latecancel becomes "latecancel" in the
         * XML.
         */
        public enum AddOrUpdateAppointmentCommand {
            confirm,
            unconfirm,
            arrive,
            unarrive,
            cancel,
            latecancel,
            complete
        }

        private final AddOrUpdateAppointmentCommand command;
        private final boolean sendEmail;
        private final Long siteId;
        private Integer appointmentId;

        /**
         * The Boolean is unboxed in the ternary, so passing null throws NullPointerException; true
         * selects latecancel and false selects cancel, and this constructor sets no other command.
         */
        public AddOrUpdateAppointmentsParam(
                Integer appointmentId,
                Long siteId,
                Boolean cancelOrEarlyLateCancel,
                boolean sendEmail) {
            this.appointmentId = appointmentId;
            this.command = cancelOrEarlyLateCancel ? AddOrUpdateAppointmentCommand.latecancel : AddOrUpdateAppointmentCommand.cancel;
            this.sendEmail = sendEmail;
            this.siteId = siteId;
        }

        public Integer getAppointmentId() {
            return appointmentId;
        }

        public AddOrUpdateAppointmentCommand getCommand() {
            return command;
        }

        /**
         * When this is non-null and not zero, buildAddOrUpdateAppointments sends this site instead
         * of the settings' site and leaves out the location.
         */
        public Long getSiteId2() {
            return siteId;
        }

        public boolean getSendEmail() {
            return sendEmail;
        }
    }

    /**
     * Pairs the client as currently known with the field values to send; buildClientFields
     * compares the two and sends only the fields that differ.
     */
    public static class AddOrUpdateClientParam {
        private final Client client;
        /**
         * Keys are used verbatim as XML element names and values become element text; the map must
         * be non-null because buildClientFields copies it.
         */
        private final Map<String, String> clientFields;

        public AddOrUpdateClientParam(Client client, Map<String, String> clientFields) {
            this.client = client;
            this.clientFields = clientFields;
        }

        public Map<String, String> getClientFields() {
            return clientFields;
        }
    }

    /**
     * Inputs for the bookable-items query: one session type, an optional staff list and a
     * date-only range.
     */
    public static class BookableItemsParam {
        private final Date startDate;
        private final Date endDate;
        private final Integer sessionTypeId;
        private final List<Staff> staffList;

        public BookableItemsParam(
                Integer sessionTypeId,
                List<Staff> staffList,
                Date startDate,
                Date endDate) {
            this.sessionTypeId = sessionTypeId;
            this.staffList = staffList;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        /**
         * Builds a new list of ids on each call by reading getId from every Staff in order; a null
         * staff list returns null, which tells the builder to omit the StaffIDs element entirely.
         */
        public List<Long> getStaffIds() {
            if (staffList == null) {
                return null;
            }
            List<Long> staffIds = new ArrayList<Long>();
            for (Staff staff : staffList) {
                staffIds.add(staff.getId());
            }

            return staffIds;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    /**
     * Inputs for the class query; which ids are set decides the optional filter elements and the
     * XMLDetail level that buildGetClasses sends.
     */
    public static class ClassesParam {
        private final Date startDate;
        private final Date endDate;
        private final Integer classDescriptionId;
        private final Integer classId;
        /**
         * Comma-separated program ids such as "3, 7"; buildGetClasses trims each part and null or
         * empty means no ProgramIDs element.
         */
        private final String programIds;
        private final boolean hideCancel;
        /**
         * False makes buildGetClasses send no LocationIDs even when the settings hold a location.
         */
        private final boolean includeLocation;

        /**
         * Short form: no class id, no program filter, and location included.
         */
        public ClassesParam(Integer classDescriptionId,
                            Date startDate,
                            Date endDate,
                            boolean hideCancel) {
            this(classDescriptionId, null, true, startDate, endDate, null, hideCancel);
        }

        public ClassesParam(Integer classDescriptionId,
                            Integer classId,
                            boolean includeLocation,
                            Date startDate,
                            Date endDate,
                            String programIds,
                            boolean hideCancel) {
            this.classDescriptionId = classDescriptionId;
            this.classId = classId;
            this.includeLocation = includeLocation;
            this.startDate = startDate;
            this.endDate = endDate;
            this.programIds = programIds;
            this.hideCancel = hideCancel;
        }

        public Integer getClassDescriptionId() {
            return classDescriptionId;
        }

        public Integer getClassId() {
            return classId;
        }

        public Date getEndDate() {
            return endDate;
        }

        public String getProgramIds() {
            return programIds;
        }

        public Date getStartDate() {
            return startDate;
        }

        public boolean getHideCancel() {
            return hideCancel;
        }

        public boolean getIncludeLocation() { return includeLocation; }
    }

    /**
     * Only a start date is carried; buildGetEnrollments derives the end date as one year after it.
     */
    public static class EnrollmentsParam {
        private final Date startDate;
        /**
         * Comma-separated program ids, handled the same way as in buildGetClasses.
         */
        private final String programIds;

        public EnrollmentsParam(Date startDate,
                                String programIds) {
            this.startDate = startDate;
            this.programIds = programIds;
        }

        public Date getStartDate() {
            return startDate;
        }

        public String getProgramIds() {
            return programIds;
        }
    }

    /**
     * Inputs for fetching one class schedule within a date range; the id must be non-null because
     * the builder calls toString on it.
     */
    public static class ClassScheduleParam {
        private final Date startDate;
        private final Date endDate;
        private final Integer classScheduleId;

        public ClassScheduleParam(Integer classScheduleId,
                                  Date startDate,
                                  Date endDate) {
            this.classScheduleId = classScheduleId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Integer getClassScheduleId() {
            return classScheduleId;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    public static class EmptyParam {
    }

    /**
     * Plain start and end dates, formatted as yyyy-MM-dd by buildGetClientSchedule.
     */
    public static class DateRangeParam {
        private final Date startDate;
        private final Date endDate;

        public DateRangeParam(Date startDate,
                              Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    /**
     * Inputs for the client query: whether to ask for credit-card data, and an optional site id
     * that replaces the settings' site.
     */
    public static class ClientsParam {
        private final boolean includeCreditCard;
        /**
         * Null means buildGetClients uses the site from the settings object.
         */
        private final String siteId;

        public ClientsParam(boolean includeCredit, String siteId) {
            this.includeCreditCard = includeCredit;
            this.siteId = siteId;
        }

        public String getSiteId3() {
            return this.siteId;
        }

        public boolean getIncludeCreditCard() {
            return includeCreditCard;
        }
    }

    /**
     * Unlike the other date holders, these dates are sent with their time of day by
     * buildGetActiveSessionTimes.
     */
    public static class SessionTimesParam {
        private final Date startDate;
        private final Date endDate;
        private final Integer sessionTypeId;

        public SessionTimesParam(
                Integer sessionTypeId,
                Date startDate,
                Date endDate) {
            this.sessionTypeId = sessionTypeId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    /**
     * Holds the staff query start date and the filter names, always ending with an extra
     * "StaffViewable" entry when filters are supplied.
     */
    public static class StaffParam {
        private Date startDate;
        private String[] staffFilters;
        public StaffParam(Date startDate, String[] staffFilters) {
            this.startDate = startDate;

            // Copies the caller's array into one that is one slot longer and puts "StaffViewable"
            // in the last slot, e.g. {"A","B"} becomes {"A","B","StaffViewable"} and an empty
            // array becomes {"StaffViewable"}; null leaves the field null so no Filters element is
            // sent.
            if (staffFilters != null) {
                this.staffFilters = new String[staffFilters.length + 1];
                System.arraycopy(staffFilters, 0, this.staffFilters, 0, staffFilters.length);

                this.staffFilters[staffFilters.length] = "StaffViewable";
            }
        }

        public String[] getStaffFilters(){
            return staffFilters;
        }

        public Date getStartDate(){
            return startDate;
        }
    }

    /**
     * Carries a comma-separated list of session type ids for buildFunctionDataSessionTypes.
     */
    public static class SessionTypeFilterParam {
        private String sessionTypeIds;

        public SessionTypeFilterParam(String sessionTypeIds) {
            this.sessionTypeIds = sessionTypeIds;
        }

        public String getSessionTypeIds() {
            return sessionTypeIds;
        }
    }

    // Lazily created shared instance
    public static class Singleton {
        /**
         * Set on the first getInstance call and reused afterwards; the private constructor means
         * no other code path creates one.
         */
        private static Singleton instance;

        public static Singleton getInstance() {
            if (instance == null) {
                instance = new Singleton();
            }
            return instance;
        }

        private Singleton() {
        }
    }

    /**
     * Expands every brace-wrapped name in the template with its value from the map, scanning left
     * to right; map entries whose name does not appear in the template are simply not used.
     */
    private static String replacePlaceholders(String message, Map<String, String> namesAndValues) {
        // Non-greedy, so "{A}x{B}" yields two matches rather than one spanning both; the braces
        // are part of group 1, which is why map keys include them, and "." does not cross a line
        // break, so a name must sit on one line.
        String regexPlaceholder = "(\\{.+?\\})";
        String replacement = "";
        Pattern pattern = Pattern.compile(regexPlaceholder);
        Matcher matcher = pattern.matcher(message);

        StringBuffer stringBuffer = new StringBuffer();

        while (matcher.find()) {
            String name = matcher.group(1);
            // name contain names like "{SiteID}" (template name + {} symbols)
            String value = namesAndValues.get(name);

            if (value != null){
                // Appending an empty replacement and then the raw value keeps "$" and "\" in
                // values literal, since appendReplacement would treat them as group references and
                // escapes; inserted values are also never rescanned for further names.
                matcher.appendReplacement(stringBuffer, replacement);
                stringBuffer.append(value);
            } else {
                // An unmapped or null-valued name is logged at debug level and removed, e.g.
                // "<int>{SiteID}</int>" with no site becomes "<int></int>".
                Logger.d("No replacement was found for placeholder = %1$s", name);

                matcher.appendReplacement(stringBuffer, replacement);
            }
        }
        // Copies everything after the last match; without it the closing tags of the envelope
        // would be lost.
        matcher.appendTail(stringBuffer);


        return stringBuffer.toString();
    }

    /**
     * Always allows the location; callers that need to suppress it use addSiteAndLocation
     * directly.
     */
    private static void addSiteCredentials(Map<String, String> replacements, ErrorDialogState mysettings) {
        addSiteAndLocation(replacements, mysettings, true);
    }


    /**
     * Adds "{SiteID}" and "{OptionalLocationIDs}" to the map; both are added even when the
     * caller's template uses only one of them.
     */
    private static void addSiteAndLocation(Map<String, String> replacements, ErrorDialogState mysettings, boolean include) {
        // A null site id is stored as null, so replacePlaceholders logs it and leaves the SiteIDs
        // int element empty.
        replacements.put("{SiteID}", mysettings.getSiteId());
        String location = mysettings.getLocationId();
        // Null, empty and "0" all mean no location, as does include being false; in those cases
        // the placeholder maps to an empty string so the element vanishes.
        if (location == null || "".equals(location) || "0".equals(location) || !include) {
            replacements.put("{OptionalLocationIDs}", "");
        } else {
            // Wraps the single location id in a one-item LocationIDs list, e.g. "5" becomes
            // "<LocationIDs>\n<int>5</int>\n</LocationIDs>\n".
            String locationXMLTemplate = "<LocationIDs>\n<int>{LocationID}</int>\n</LocationIDs>\n";
            String locationXMLString = locationXMLTemplate.replace("{LocationID}", location);
            replacements.put("{OptionalLocationIDs}", locationXMLString);
        }
    }

    /**
     * Builds the enrollments request for the period from the param's start date to one year later,
     * with optional program and location filters.
     */
    public static String buildGetEnrollments(ErrorDialogState mysettings, EnrollmentsParam param) {
        Map<String, String> replacements = new HashMap<String, String>();
        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Calendar.add moves the date one year forward on the same day; a 29 February start lands
        // on 28 February because the following year has no 29th. The param's startDate must be
        // non-null or setTime fails.
        Calendar cal = Calendar.getInstance();
        cal.setTime(param.startDate);
        cal.add(Calendar.YEAR, 1);
        Date endDate = cal.getTime();

        replacements.put("{StartDateTime}", dateTimeFormat.format(param.getStartDate()));
        replacements.put("{EndDateTime}", dateTimeFormat.format(endDate));

        String programIdsXMLString;
        // Null and empty both mean no program filter, so the whole ProgramIDs element is left out
        // instead of sent empty.
        if (param.getProgramIds() == null || param.getProgramIds().isEmpty()) {
            programIdsXMLString = "";
        } else {

            String programIdsXMLTemplate = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
            StringBuilder idsList = new StringBuilder();
            // split drops trailing empty parts, so "3,7," gives two ids, while "3,,7" yields an
            // empty middle part that becomes "<int></int>"; each part is trimmed, so "3, 7" gives
            // 3 and 7.
            String[] programIds = param.getProgramIds().split(",");
            for (String programId : programIds) {
                idsList.append("<int>");
                idsList.append(programId.trim());
                idsList.append("</int>\n");
            }
            // Insert xml string to xml template
            programIdsXMLString = programIdsXMLTemplate.replace("{ProgramIDs}", idsList.toString());
        }

        // The key's spelling, including the upper-case "IDS", must match the template exactly,
        // because the lookup is a case-sensitive HashMap get.
        replacements.put("{OptionalProgramIDS}", programIdsXMLString);

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "\t<soapenv:Header/>\n" +
                "\t<soapenv:Body>\n" +
                "\t\t<GetEnrollments xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "{OptionalLocationIDs}" +
                "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                "{OptionalProgramIDS}" +
                "\t\t\t</Request>\n" +
                "\t\t</GetEnrollments>\n" +
                "\t</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }


    /**
     * Builds the request for one class schedule within a date-only range; no location filter is
     * written into this template.
     */
    public static String buildGetClassSchedules(ErrorDialogState mysettings, ClassScheduleParam param) {
        Map<String, String> replacements = new HashMap<String, String>();
        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        replacements.put("{StartDateTime}", dateTimeFormat.format(param.getStartDate()));
        replacements.put("{EndDateTime}", dateTimeFormat.format(param.getEndDate()));
        // The schedule id must be non-null, or toString throws before any XML is built.
        replacements.put("{ClassScheduleID}", param.getClassScheduleId().toString());

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate =
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                        "\t<soapenv:Header/>\n" +
                        "\t<soapenv:Body>\n" +
                        "\t\t<GetClassSchedules xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                        "\t\t\t<Request>\n" +
                        "\t\t\t\t<SourceCredentials>\n" +
                        "\t\t\t\t\t<SiteIDs>\n" +
                        "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                        "\t\t\t\t\t</SiteIDs>\n" +
                        "\t\t\t\t</SourceCredentials>\n" +
                        "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                        "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                        "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                        "\t\t\t\t<ClassScheduleIDs><int>{ClassScheduleID}</int></ClassScheduleIDs>\n" +
                        "\t\t\t</Request>\n" +
                        "\t\t</GetClassSchedules>\n" +
                        "\t</soapenv:Body>\n" +
                        "</soapenv:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Builds the class query, choosing optional class-description, location, class-id and program
     * filters and the detail level from the param.
     */
    public static String buildGetClasses(ErrorDialogState mysettings, ClassesParam param) {
        Map<String, String> replacements = new HashMap<String, String>();

        // Boolean.toString gives "true" or "false", which is what the HideCanceledClasses element
        // expects.
        String cancelHidden = Boolean.toString(param.getHideCancel());

        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        replacements.put("{StartDateTime}", dateTimeFormat.format(param.getStartDate()));
        replacements.put("{EndDateTime}", dateTimeFormat.format(param.getEndDate()));
        String classDescriptionIDsXMLString;
        String xmlDetail;
        Integer classDescriptionId = param.getClassDescriptionId();
        Integer classId = param.getClassId();

        // With no description id the request asks for Full detail; filtering by a description id
        // switches it to Basic.
        if (classDescriptionId == null) {
            classDescriptionIDsXMLString = "";
            xmlDetail = "Full";
        } else {
            String classDescriptionIDsXMLTemplate = "<ClassDescriptionIDs>\n" +
                    "<int>{DescriptionID}</int>\n" +
                    "</ClassDescriptionIDs>\n";
            classDescriptionIDsXMLString = classDescriptionIDsXMLTemplate.replace("{DescriptionID}", classDescriptionId.toString());
            xmlDetail = "Basic";
        }

        String programIdsXMLString;
        if (param.getProgramIds() == null || param.getProgramIds().isEmpty()) {
            programIdsXMLString = "";
        } else {
            String programIdsXMLTemplate = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
            StringBuilder idsList = new StringBuilder();
            String[] programIds = param.getProgramIds().split(",");
            for (String programId : programIds) {
                idsList.append("<int>");
                idsList.append(programId.trim());
                idsList.append("</int>\n");
            }
            programIdsXMLString = programIdsXMLTemplate.replace("{ProgramIDs}", idsList.toString());
        }

        // Stays empty when there is no class id, so the "{OptionalClassID}" placeholder expands to
        // nothing.
        String classIdsXMLTemplate = "";
        if (classId != null) {
            classIdsXMLTemplate = "<ClassIDs>\n" +
                    "<int>{ClassID}</int>\n" +
                    "</ClassIDs>\n";
            classIdsXMLTemplate = classIdsXMLTemplate.replace("{ClassID}", classId.toString());
        }
        replacements.put("{XmlDetail}", xmlDetail);
        replacements.put("{OptionalClassDescriptionsIDs}", classDescriptionIDsXMLString);
        replacements.put("{OptionalProgramIDS}", programIdsXMLString);
        replacements.put("{OptionalClassID}", classIdsXMLTemplate);
        replacements.put("{HideCancel}", cancelHidden);

        // Passing the param's flag lets callers leave the settings' location out of this one
        // request.
        addSiteAndLocation(replacements, mysettings, param.getIncludeLocation());


        // The optional fragments are inserted in a fixed order before XMLDetail; each fragment
        // already ends with its own newline, so an empty one leaves no blank line.
        String xmlTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "<soapenv:Header/>\n" +
                "<soapenv:Body>\n" +
                "\t<GetClasses>\n" +
                "\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "{OptionalClassDescriptionsIDs}" +
                "{OptionalLocationIDs}" +
                "{OptionalClassID}" +
                "{OptionalProgramIDS}" +
                "\t\t\t<XMLDetail>{XmlDetail}</XMLDetail>\n" +
                "\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                "\t\t\t<EndDateTime>{EndDateTime}</EndDateTime>\n" +
                "\t\t\t<HideCanceledClasses>{HideCancel}</HideCanceledClasses>\n" +
                "\t\t\t<Fields>" +
                "\t\t\t\t<string>Classes.Resource</string>" +
                "\t\t\t</Fields>" +
                "\t\t</Request>\n" +
                "\t</GetClasses>\n" +
                "</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Builds the staff query for a start date, with optional filters and a single optional
     * location.
     */
    public static String buildGetStaff(ErrorDialogState mysettings, StaffParam param) {
        Map<String, String> replacements = new HashMap<String, String>();

        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        replacements.put("{StartDateTime}", dateTimeFormat.format(param.getStartDate()));

        // Each filter name becomes its own StaffFilter element; the replace then swaps the
        // template's single sample element for the whole run, e.g. filters A and StaffViewable
        // give
        // "<Filters>\n<StaffFilter>A</StaffFilter>\n<StaffFilter>StaffViewable</StaffFilter>\n</Filters>\n".
        // With null filters "{StaffFilters}" is unmapped and dropped.
        if (param.getStaffFilters() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            final String xmlTemplate = "<StaffFilter>{StaffFilter}</StaffFilter>\n";
            for (String filter : param.getStaffFilters()) {
                stringBuilder.append(xmlTemplate.replace("{StaffFilter}", filter));
            }
            replacements.put(
                    "{StaffFilters}",
                    "<Filters>\n<StaffFilter>{StaffFilter}</StaffFilter>\n</Filters>\n".replace(
                            "<StaffFilter>{StaffFilter}</StaffFilter>\n",
                            stringBuilder.toString()));
        }


        // This request takes a single LocationID element rather than a LocationIDs list, so it
        // applies the same null, "" and "0" rule here instead of using the shared helper's
        // fragment.
        String location = mysettings.getLocationId();

        if (location == null || "".equals(location) || "0".equals(location)) {
            replacements.put("{OptionalLocationID}", "");
        } else {

            String locationXMLTemplate = "<LocationID>{LocationID}</LocationID>\n";
            replacements.put("{OptionalLocationID}", locationXMLTemplate.replace("{LocationID}", location));
        }


        // Only "{SiteID}" from the helper is used; the template has no "{OptionalLocationIDs}"
        // slot.
        addSiteCredentials(replacements, mysettings);

        String xmlTemplate =
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                        "\t<soapenv:Header/>\n" +
                        "\t<soapenv:Body>\n" +
                        "\t\t<GetStaff xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                        "\t\t\t<Request>\n" +
                        "\t\t\t\t<SourceCredentials>\n" +
                        "\t\t\t\t\t<SiteIDs>\n" +
                        "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                        "\t\t\t\t\t</SiteIDs>\n" +
                        "\t\t\t\t</SourceCredentials>\n" +
                        "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                        "{StaffFilters}" +
                        "{OptionalLocationID}" +
                        "\t\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                        "\t\t\t</Request>\n" +
                        "\t\t</GetStaff>\n" +
                        "\t</soapenv:Body>\n" +
                        "</soapenv:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Builds the client query, optionally asking for credit-card data and optionally replacing the
     * site id for this request only.
     */
    public static String buildGetClients(ErrorDialogState mysettings, ClientsParam param){
        Map<String, String> replacements = new HashMap<String, String>();
        // These values are read once into locals so the anonymous settings object below can
        // capture them.
        String siteIdOverride = param.getSiteId3();
        final String location = mysettings.getLocationId();
        final String site  = mysettings.getSiteId();

        // Wraps the settings so addSiteCredentials sees the override site when one is given and
        // the original site otherwise, while the location still comes from the caller's settings.
        ErrorDialogState mySettings1 = new ErrorDialogState() {

            @Override
            public String getSiteId() {
                if (siteIdOverride != null){
                    return siteIdOverride;
                }
                return site;
            }

            @Override
            public String getLocationId() {
                return location;
            }
        };

        // Add instruction to include client credit card to server request
        String clientCreditCardXMLString = param.getIncludeCreditCard() ?
                "\t\t\t\t<Fields>\n" +
                "\t\t\t\t\t<string>Clients.ClientCreditCard</string>\n" +
                "\t\t\t\t</Fields>\n"
                : "";
        // An empty string here removes the extra Fields block, so by default the request asks only
        // for the Client.Inactive field.
        replacements.put("{Clients.ClientCreditCard}", clientCreditCardXMLString);

        addSiteCredentials(replacements, mySettings1);

        String templateXML = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t<soapenv:Header/>\n" +
                "\t<soapenv:Body>\n" +
                "\t\t<GetClients xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t\t<Fields><string>Client.Inactive</string></Fields>\n" +
                "{Clients.ClientCreditCard}" +
                "\t\t\t</Request>\n" +
                "\t\t</GetClients>\n" +
                "\t</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(templateXML, replacements);
    }


    /**
     * Builds the client schedule request over a date-only range; both dates must be non-null.
     */
    public static String buildGetClientSchedule(ErrorDialogState mysettings, DateRangeParam param) {
        Map<String, String> replacements = new HashMap<String, String>();

        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        replacements.put("{StartDateTime}", dateTimeFormat.format(param.getStartDate()));
        replacements.put("{EndDateTime}", dateTimeFormat.format(param.getEndDate()));

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t<soapenv:Header/>\n" +
                "\t<soapenv:Body>\n" +
                "\t\t<GetClientSchedule xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                "\t\t\t</Request>\n" +
                "\t\t</GetClientSchedule>\n" +
                "\t</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Builds one request that adds to all the classes listed in the param, with payment not
     * required.
     */
    public static String buildAddClientsToClasses(ErrorDialogState mysettings, AddClientsToClassesParam param) {
        Map<String, String> replacements = new HashMap<String, String>();

        StringBuilder clasIdsList = new StringBuilder();
        // Ids are concatenated with no separators or newlines, e.g. 5 and 9 give
        // "<int>5</int><int>9</int>"; a null array throws NullPointerException, and an empty one
        // sends an empty ClassIDs element.
        for (Integer classId : param.getClassIds()) {
            clasIdsList.append("<int>");
            clasIdsList.append(classId);
            clasIdsList.append("</int>");
        }

        replacements.put("{ClassIDs}", clasIdsList.toString());
        replacements.put("{Waitlist}", param.getWaitlist().toString());
        replacements.put("{sendEmail}", Boolean.toString(param.getSendEmail()));

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "\t<soap:Header/>\n" +
                "\t<soap:Body>\n" +
                "\t\t<AddClientsToClasses xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t\t<ClassIDs>{ClassIDs}</ClassIDs>\n" +
                "\t\t\t\t<RequirePayment>false</RequirePayment>\n" +
                "\t\t\t\t<Waitlist>{Waitlist}</Waitlist>\n" +
                "\t\t\t\t<SendEmail>{sendEmail}</SendEmail>\n" +
                "\t\t\t</Request>\n" +
                "\t\t</AddClientsToClasses>\n" +
                "\t</soap:Body>\n" +
                "</soap:Envelope>";
        return replacePlaceholders(xmlTemplate, replacements);

    }

    /**
     * Builds the request that runs one command on an existing appointment, or an add request when
     * no command is set.
     */
    public static String buildAddOrUpdateAppointments(ErrorDialogState mysettings, AddOrUpdateAppointmentsParam param) {
        Map<String, String> replacements = new HashMap<String, String>();

        String appointmentXMLString;
        // Emits the appointment id and the command name, e.g. id 12 with latecancel gives
        // "<ID>12</ID>" and "<Execute>latecancel</Execute>".
        if (param.getCommand() != null) {
            String appointmentXMLTemplate = "\t\t\t<Appointments>\n" +
                    "\t\t\t\t<Appointment>\n" +
                    "\t\t\t\t\t<ID>{AppointmentID}</ID>\n" +
                    "\t\t\t\t\t<Execute>{ExecuteCommand}</Execute>\n" +
                    "\t\t\t\t</Appointment>\n" +
                    "\t\t\t</Appointments>\n";
            appointmentXMLString = appointmentXMLTemplate
                    .replace("{AppointmentID}", "" + param.getAppointmentId())
                    .replace("{ExecuteCommand}", param.getCommand().toString());
            // Paired with the Execute element, which carries the requested change.
            replacements.put("{UpdateAction}", "fail");
        } else {
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            String appointmentXMLTemplate = "\t\t\t<Appointments>\n" +
                    "\t\t\t\t<Appointment>\n" +
                    "\t\t\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                    "\t\t\t\t\t<Location><ID>{LocationID}</ID></Location>\n" +
                    "\t\t\t\t\t<Staff><ID>{StaffID}</ID></Staff>\n" +
                    "\t\t\t\t\t<SessionType><ID>{SessionTypeIDs}</ID></SessionType>\n" +
                    "\t\t\t\t\t<Notes>{AppointmentNote}</Notes>\n" +
                    "\t\t\t\t\t{OptionalResourceID}" +
                    "\t\t\t\t</Appointment>\n" +
                    "\t\t\t</Appointments>\n";
            // No resource is sent, so that placeholder inside the fragment is cut out with a plain
            // string replace before the fragment is stored.
            appointmentXMLString = appointmentXMLTemplate.replace("{OptionalResourceID}", "");
            replacements.put("{UpdateAction}", "AddNew");
        }

        replacements.put("{AppointmentObject}", appointmentXMLString);
        // The template uses the lower-case key "{sendEmail}", so the map key must match it
        // exactly.
        replacements.put("{sendEmail}", Boolean.toString(param.getSendEmail()));

        // A non-zero site id in the param overrides the settings' site and drops the location
        addSiteCredentials(replacements, param.siteId != null && param.siteId.longValue() != 0L ? new ErrorDialogState() {

            @Override
            public String getLocationId() {
                return "";
            }

            @Override
            public String getSiteId() {
                return param.getSiteId2().toString();
            }
        } : mysettings);

        // Unlike the soapenv templates, this envelope has no Header element.
        String xmlTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "\t<soap:Body>\n" +
                "\t\t<AddOrUpdateAppointments xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t\t<UpdateAction>{UpdateAction}</UpdateAction>\n" +
                "\t\t\t\t<SendEmail>{sendEmail}</SendEmail>\n" +
                "{AppointmentObject}" +
                "\t\t\t</Request>\n" +
                "\t\t</AddOrUpdateAppointments>\n" +
                "\t</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Builds the request that creates or updates one client, sending only the fields that differ
     * from the client as currently known.
     */
    public static String buildAddOrUpdateClients(ErrorDialogState mysettings, AddOrUpdateClientParam param) {

        Map<String, String> replacements = new HashMap<String, String>();

        // A null client counts as having no unique id, so the request becomes an add.
        SubscriberClientId clientId = (param.client == null ? null : param.client.getUniqueId());

        // If we have a client UniqueID then we're trying to update our current client, otherwise
        // we're creating a new client.
        String addOrUpdateAction = (clientId != null && !clientId.getValue().isEmpty() ?
                "Update" : "AddNew");

        replacements.put("{AddOrUpdateAction}", addOrUpdateAction);
        // The generated child elements are placed inside the single Client element of the
        // template.
        replacements.put("{Client}", buildClientFields(param));

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                "\n\t<soap:Body>\n" +
                "\t\t<AddOrUpdateClients xmlns=\"http://clients.mindbodyonline.com/api/0_5\">" +
                "\n\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t\t<UpdateAction>{AddOrUpdateAction}</UpdateAction>\n" +
                "\t\t\t\t<Clients>\n" +
                "\t\t\t\t\t<Client>{Client}</Client>\n" +
                "\t\t\t\t</Clients>\n" +
                "\t\t\t</Request>\n" +
                "\t\t</AddOrUpdateClients>\n" +
                "\t</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Replaces the five XML special characters with entities so a value cannot open or close tags,
     * e.g. Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;; null passes through as null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&apos;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Produces the child elements of a Client: an ID element first when the client has one, then
     * one element per remaining map entry, each escaped unless it already holds generated XML.
     */
    private static String buildClientFields(AddOrUpdateClientParam param) {
        Client client = param.client;

        StringBuilder stringBuilder = new StringBuilder();

        // Works on a copy so that removing unchanged fields does not alter the caller's map.
        Map<String, String> map = new HashMap<String, String>(param.getClientFields());
        boolean clientCreditCardBuilt = false;

        if (client != null){
            // Written first and removed from the map, so the ID is never emitted twice even if the
            // caller also supplied one.
            if (client.getId() != null && client.getId().getRawValue().length() > 0){
                stringBuilder.append(String.format(Locale.US, "<ID>%s</ID>\n", escapeXml(String.valueOf(client.getId()))));
                map.remove("ID");
            }
            // Gender is compared ignoring case, so "Female" against "female" counts as unchanged
            // and is not sent.
            if (client.getGender() !=null && client.getGender().toLowerCase(Locale.US).equals(
                        map.get("Gender") == null ? null : map.get("Gender").toLowerCase(Locale.US))){
                map.remove("Gender");
            }
            // Each plain field is dropped only when the client's value is non-empty and exactly
            // equal to the new one; if the client's value is empty, the map entry is always sent.
            if (!StringUtils.isEmpty(client.getFirstName()) && client.getFirstName().equals(map.get("FirstName"))){
                map.remove("FirstName");
            }
            if (!StringUtils.isEmpty(client.getMiddleName()) && client.getMiddleName().equals(map.get("MiddleName"))){
                map.remove("MiddleName");
            }
            if (!StringUtils.isEmpty(client.getLastName()) && client.getLastName().equals(map.get("LastName"))){
                map.remove("LastName");
            }
            if (!StringUtils.isEmpty(client.getEmail()) && client.getEmail().equals(map.get("Email"))){
                map.remove("Email");
            }
            if (!StringUtils.isEmpty(client.getAddressLine1()) && client.getAddressLine1().equals(map.get("AddressLine1"))){
                map.remove("AddressLine1");
            }
            // The stored birth date is formatted as yyyy-MM-dd before comparing, so the map value
            // must use that same layout to be recognised as unchanged.
            if (client.getBirthDate() != null && new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(client.getBirthDate()).equals(map.get("BirthDate"))){
                map.remove("BirthDate");
            }
            if (!StringUtils.isEmpty(client.getCity()) && client.getCity().equals(map.get("City"))){
                map.remove("City");
            }
            if (!StringUtils.isEmpty(client.getState()) && client.getState().equals(map.get("State"))){
                map.remove("State");
            }
            if (!StringUtils.isEmpty(client.getPostalCode()) && client.getPostalCode().equals(map.get("PostalCode"))){
                map.remove("PostalCode");
            }
            if (!StringUtils.isEmpty(client.getCountry()) && client.getCountry().equals(map.get("Country"))){
                map.remove("Country");
            }
            if (!StringUtils.isEmpty(client.getMobilePhone()) && client.getMobilePhone().equals(map.get("MobilePhone"))){
                map.remove("MobilePhone");
            }
            // Compared ignoring case, and only when both sides are non-empty, so "True" against
            // "true" is treated as unchanged.
            if (!StringUtils.isEmpty(client.getEmailOptIn()) && !StringUtils.isEmpty(map.get("EmailOptIn"))
                    && client.getEmailOptIn().toLowerCase(Locale.US).equals(
                        map.get("EmailOptIn").toLowerCase(Locale.US))){
                map.remove("EmailOptIn");
            }
            if (!StringUtils.isEmpty(client.getHomePhone()) && client.getHomePhone().equals(map.get("HomePhone"))){
                map.remove("HomePhone");
            }
            if (!StringUtils.isEmpty(client.getWorkPhone()) && client.getWorkPhone().equals(map.get("WorkPhone"))){
                map.remove("WorkPhone");
            }
            if (!StringUtils.isEmpty(client.getReferredBy()) && client.getReferredBy().equals(map.get("ReferredBy"))){
                map.remove("ReferredBy");
            }
            if (!StringUtils.isEmpty(client.getEmergencyContactInfoName()) && client.getEmergencyContactInfoName().equals(map.get("EmergencyContactInfoName"))){
                map.remove("EmergencyContactInfoName");
            }
            if (!StringUtils.isEmpty(client.getEmergencyContactInfoPhone()) && client.getEmergencyContactInfoPhone().equals(map.get("EmergencyContactInfoPhone"))){
                map.remove("EmergencyContactInfoPhone");
            }
            if (!StringUtils.isEmpty(client.getEmergencyContactInfoRelationship()) && client.getEmergencyContactInfoRelationship().equals(map.get("EmergencyContactInfoRelationship"))){
                map.remove("EmergencyContactInfoRelationship");
            }
            if (!StringUtils.isEmpty(client.getEmergencyContactInfoEmail()) && client.getEmergencyContactInfoEmail().equals(map.get("EmergencyContactInfoEmail"))){
                map.remove("EmergencyContactInfoEmail");
            }
            Location homeLocation = client.getHomeLocation();
            // The location id is compared as its String.valueOf text, so the map must hold the
            // plain id text, such as "5".
            if (homeLocation != null && homeLocation.getId() != null && String.valueOf(homeLocation.getId()).equals(map.get("HomeLocation"))){
                map.remove("HomeLocation");
            }
            ClientCreditCard clientCreditCard = client.getClientCreditCard();
            // Only when the caller asks for ClientCreditCard and the client has a card is the map
            // value replaced by nested card elements, each value escaped on its own and each empty
            // one skipped.
            if (map.containsKey("ClientCreditCard") && clientCreditCard != null){

                StringBuilder clientCreditCardXmlBuilder = new StringBuilder();

                if (!StringUtils.isEmpty(clientCreditCard.getLastFour())){
                    clientCreditCardXmlBuilder.append(String.format(Locale.US, "<CardNumber>%1$s</CardNumber>\n", escapeXml(clientCreditCard.getLastFour())));
                }
                if (!StringUtils.isEmpty(clientCreditCard.getCardHolder())){
                    clientCreditCardXmlBuilder.append(String.format(Locale.US, "<CardHolder>%1$s</CardHolder>\n", escapeXml(clientCreditCard.getCardHolder())));
                }
                if (!StringUtils.isEmpty(clientCreditCard.getCity())){
                    clientCreditCardXmlBuilder.append(String.format(Locale.US, "<City>%1$s</City>\n", escapeXml(clientCreditCard.getCity())));
                }
                if (!StringUtils.isEmpty(clientCreditCard.getAddress())){
                    clientCreditCardXmlBuilder.append(String.format(Locale.US, "<Address>%1$s</Address>\n", escapeXml(clientCreditCard.getAddress())));
                }
                if (!StringUtils.isEmpty(clientCreditCard.getState())){
                    clientCreditCardXmlBuilder.append(String.format(Locale.US, "<State>%1$s</State>\n", escapeXml(clientCreditCard.getState())));
                }
                if (!StringUtils.isEmpty(clientCreditCard.getPostalCode())){
                    clientCreditCardXmlBuilder.append(String.format(Locale.US, "<PostalCode>%1$s</PostalCode>\n", escapeXml(clientCreditCard.getPostalCode())));
                }
                if (!StringUtils.isEmpty(clientCreditCard.getExpMonth())){
                    clientCreditCardXmlBuilder.append(String.format(Locale.US, "<ExpMonth>%1$s</ExpMonth>\n", escapeXml(clientCreditCard.getExpMonth())));
                }
                if (!StringUtils.isEmpty(clientCreditCard.getExpYear())){
                    clientCreditCardXmlBuilder.append(String.format(Locale.US, "<ExpYear>%1$s</ExpYear>\n", escapeXml(clientCreditCard.getExpYear())));
                }

                map.put("ClientCreditCard", clientCreditCardXmlBuilder.toString());
                // Marks the value as already built XML so the loop below does not escape it a
                // second time; if the key is present but the client has no card, the caller's raw
                // value is escaped and sent as text.
                clientCreditCardBuilt = true;
            }
        }

        if (map.containsKey("HomeLocation")){
            // Escapes the id and wraps it in an ID element, e.g. "5" becomes "<ID>5</ID>\n"; the
            // loop below must then skip escaping this entry, or its tags would become entities.
            String homeLocationId = String.format(Locale.US, "<ID>%1$s</ID>\n", escapeXml(map.get("HomeLocation")));
            map.put("HomeLocation", homeLocationId);
        }


        // HashMap iteration order is not defined, so the order of these elements can differ
        // between runs; only the ID element has a fixed place, at the front.
        for (String field : (Set<String>) map.keySet()) {
            String value = map.get(field);
            if (!"HomeLocation".equals(field) && !("ClientCreditCard".equals(field) && clientCreditCardBuilt)) {
                value = escapeXml(value);
            }
            // The key is used unescaped as the element name, so keys must already be valid XML
            // names.
            stringBuilder.append(String.format(Locale.US, "<%s>%s</%s>\n", field, value, field));
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the account-balances request, which carries only the site credentials and the detail
     * level.
     */
    public static String buildGetClientAccountBalances(ErrorDialogState mysettings) {
        Map<String, String> replacements = new HashMap<String, String>();

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t<soapenv:Header/>\n" +
                "\t<soapenv:Body>\n" +
                "\t\t<GetClientAccountBalances xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t</Request>\n" +
                "\t\t</GetClientAccountBalances>\n" +
                "\t</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Like the account-balances request, but this template begins with an XML declaration and uses
     * the soap prefix.
     */
    public static String buildGetClientReferralTypes(ErrorDialogState mysettings) {
        Map<String, String> replacements = new HashMap<String, String>();

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "\t<soap:Body>\n" +
                "\t\t<GetClientReferralTypes xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t</Request>\n" +
                "\t\t</GetClientReferralTypes>\n" +
                "\t</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }


    /**
     * Builds a request that marks one visit as signed in; visitId must be non-null because
     * toString is called on it.
     */
    public static String buildUpdateClientVisits(ErrorDialogState mysettings, Long visitId) {
        Map<String, String> replacements = new HashMap<String, String>();
        replacements.put("{VisitID}", visitId.toString());

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t<soapenv:Header/>\n" +
                "\t<soapenv:Body>\n" +
                "\t\t<UpdateClientVisits>\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Basic</XMLDetail>\n" +
                "\t\t\t\t<Visits>\n" +
                "\t\t\t\t\t<Visit>\n" +
                "\t\t\t\t\t\t<ID>{VisitID}</ID>\n" +
                "\t\t\t\t\t\t<SignedIn>true</SignedIn>\n" +
                "\t\t\t\t\t</Visit>\n" +
                "\t\t\t\t</Visits>\n" +
                "\t\t\t</Request>\n" +
                "\t\t</UpdateClientVisits>\n" +
                "\t</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Returns one FunctionParam element; the three values are substituted by plain literal replace
     * and are not escaped.
     */
    private static String buildFunctionParam(String paramName, String paramValue, String paramDataType) {
        String functionParamsXMLTemplate =
                "<FunctionParam>\n" +
                        "\t<ParamName>{DataFunctionParamName}</ParamName>\n" +
                        "\t<ParamValue>{DataFunctionParamValue}</ParamValue>\n" +
                        "\t<ParamDataType>{DataFunctionParamDataType}</ParamDataType>\n" +
                        "</FunctionParam>\n";

        return functionParamsXMLTemplate.replace("{DataFunctionParamName}", paramName)
                .replace("{DataFunctionParamValue}", paramValue)
                .replace("{DataFunctionParamDataType}", paramDataType);

    }

    /**
     * Builds the bookable-items query for one session type over a date-only range, with optional
     * location and staff filters.
     */
    public static String buildGetBookableItems(ErrorDialogState mysettings, BookableItemsParam param) {
        Map<String, String> replacements = new HashMap<String, String>();

        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        replacements.put("{StartDateTime}", dateTimeFormat.format(param.getStartDate()));
        replacements.put("{EndDateTime}", dateTimeFormat.format(param.getEndDate()));

        // The session type id must be non-null, since toString is called on it.
        replacements.put("{SessionTypeIDs}", param.getSessionTypeId().toString());


        // getStaffIds builds a new list on each call, so it runs twice here; with no staff list
        // "{OptionalStaffIDs}" stays unmapped and replacePlaceholders drops it.
        if (param.getStaffIds() != null) {
            String optionalStaffIDsTemplate = "<StaffIDs>{StaffIDs}</StaffIDs>\n";
            // Each id sits on its own line inside a long element, e.g. 7 becomes
            // "<long>\n7\n</long>\n"; an empty staff list gives an empty StaffIDs element.
            String staffIdsxml = "<long>\n{StaffID}\n</long>\n";
            StringBuilder staffIdStringBuilder = new StringBuilder();

            for (Long staffId : param.getStaffIds()) {
                String element = staffIdsxml.replace("{StaffID}", staffId.toString());
                staffIdStringBuilder.append(element);
            }

            String staffIDs = staffIdStringBuilder.toString();

            String optionalStaffIDs = optionalStaffIDsTemplate.replace("{StaffIDs}", staffIDs);
            replacements.put("{OptionalStaffIDs}", optionalStaffIDs);

        }

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "\t<soap:Body>\n" +
                "\t\t<GetBookableItems xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t    \t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "{OptionalLocationIDs}" +
                "\t\t\t\t<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n" +
                "{OptionalStaffIDs}" +
                "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                "\t    \t</Request>\n" +
                "\t\t</GetBookableItems>\n" +
                "   </soap:Body>\n" +
                "</soap:Envelope>\n";
        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Builds the required-client-fields request, which carries only the site credentials and the
     * detail level.
     */
    public static String buildGetRequiredClientFields(ErrorDialogState mysettings) {
        Map<String, String> replacements = new HashMap<String, String>();

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "\t<soap:Body>\n" +
                "\t\t<GetRequiredClientFields xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t</Request>\n" +
                "\t\t</GetRequiredClientFields>\n" +
                "\t</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Builds a call to a named server-side data function, passing each session type id as a
     * separate int parameter.
     */
    public static String buildFunctionDataSessionTypes(ErrorDialogState mysettings, SessionTypeFilterParam param) {

        Map<String, String> replacements = new HashMap<String, String>();

        // Defaults to nothing, so with no ids the FunctionParams element is left out altogether.
        replacements.put("{FunctionParams}", "");
        replacements.put("{FunctionName}", "FitnessMobile_GetSessionTypesFilteredID");

        if (param.getSessionTypeIds() != null && !param.getSessionTypeIds().isEmpty()) {
            String[] sessionTypeIds = param.getSessionTypeIds().split(",");

            StringBuilder functionParamsStringBuilder = new StringBuilder();
            // Parameter names are numbered by position, e.g. "4,8" gives @typegroup0 = 4 and
            // @typegroup1 = 8; each part is passed as split, without trimming.
            for (int i = 0; i < sessionTypeIds.length; i++) {
                String sessionTypeId = sessionTypeIds[i];
                functionParamsStringBuilder.append(
                        buildFunctionParam("@typegroup" + i, sessionTypeId, "int")
                );
            }

            String functionParamsDataTemplate = "<FunctionParams>\n" +
                    "{FunctionParam}" +
                    "</FunctionParams>\n";

            String functionParamsData = functionParamsDataTemplate
                    .replace("{FunctionParam}", functionParamsStringBuilder.toString());

            replacements.put("{FunctionParams}", functionParamsData);
        }

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "<soap:Body>\n" +
                "\t<FunctionDataXml xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t<FunctionName>{FunctionName}</FunctionName>\n" +
                "\t\t\t{FunctionParams}" +
                "\t\t</Request>\n" +
                "\t</FunctionDataXml>\n" +
                "</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Builds the locations request, which carries only the site credentials and the detail level.
     */
    public static String buildGetLocations(ErrorDialogState mysettings) {
        Map<String, String> replacements = new HashMap<String, String>();

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t<soapenv:Header/>\n" +
                "\t<soapenv:Body>\n" +
                "\t\t<GetLocations xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t</Request>\n" +
                "\t\t</GetLocations>\n" +
                "\t</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Builds the active-session-times query for one session type, with an optional location
     * filter.
     */
    public static String buildGetActiveSessionTimes(ErrorDialogState mysettings, SessionTimesParam param) {
        Map<String, String> replacements = new HashMap<String, String>();
        // Unlike the other builders, this one sends the time of day as well, e.g. 2:05 pm is
        // written as 14:05:00 after the "T".
        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        replacements.put("{StartDateTime}", dateTimeFormat.format(param.getStartDate()));
        replacements.put("{EndDateTime}", dateTimeFormat.format(param.getEndDate()));

        replacements.put("{SessionTypeIDs}", param.getSessionTypeId().toString());

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "\t<soap:Body>\n" +
                "\t\t<GetActiveSessionTimes xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "{OptionalLocationIDs}" +
                "\t\t\t\t<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n" +
                "\t\t\t\t<StartTime>{StartDateTime}</StartTime>\n" +
                "\t\t\t\t<EndTime>{EndDateTime}</EndTime>\n" +
                "\t\t\t</Request>\n" +
                "\t\t</GetActiveSessionTimes>\n" +
                "\t</soap:Body>\n" +
                "</soap:Envelope>\n";

        return replacePlaceholders(xmlTemplate, replacements);
    }

    /**
     * Calls a named data function with no parameters.
     */
    public static String buildStudioBillingInfoRequired(ErrorDialogState mysettings) {
        Map<String, String> replacements = new HashMap<String, String>();
        // Unlike the session-type call, this request always carries a FunctionParams element, but
        // one with no FunctionParam children.
        replacements.put("{FunctionParams}", ("<FunctionParams>\n" +
                "{FunctionParam}" +
                "</FunctionParams>\n").replace("{FunctionParam}", ""));
        replacements.put("{FunctionName}", "FitnessMobile_getStudioBillingInfoRequired");

        addSiteCredentials(replacements, mysettings);

        String xmlTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "<soap:Body>\n" +
                "\t<FunctionDataXml xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "\t\t<Request>\n" +
                "\t\t\t\t<SourceCredentials>\n" +
                "\t\t\t\t\t<SiteIDs>\n" +
                "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                "\t\t\t\t\t</SiteIDs>\n" +
                "\t\t\t\t</SourceCredentials>\n" +
                "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                "\t\t\t<FunctionName>{FunctionName}</FunctionName>\n" +
                "\t\t\t{FunctionParams}" +
                "\t\t</Request>\n" +
                "\t</FunctionDataXml>\n" +
                "</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(xmlTemplate, replacements);
    }
}
