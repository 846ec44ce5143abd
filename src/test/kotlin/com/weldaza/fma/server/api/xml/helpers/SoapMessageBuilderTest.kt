/*
 * Checks that SoapMessageBuilder's build functions turn a settings object and a parameter class
 * into SOAP XML in which every placeholder is filled and each optional section appears only when
 * its input is given. Each test builds messages from the shared fixtures and checks substrings of
 * the result. These checks include exact whitespace and XML escaping, so reformatting a template
 * can fail a test. assertFilled runs on nearly every message as a common check before the specific
 * assertions.
 */
package com.weldaza.fma.server.api.xml.helpers

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.ClientCreditCard
import com.weldaza.fma.model.ClientId
import com.weldaza.fma.model.Staff
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder.AddClientsToClassesParam
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder.AddOrUpdateAppointmentsParam
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder.AddOrUpdateClientParam
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder.BookableItemsParam
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder.ClassesParam
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder.ClientsParam
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder.EnrollmentsParam
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder.SessionTypeFilterParam
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder.StaffParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.ErrorDialogState
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SoapMessageBuilderTest {

    /**
     * Builds an anonymous ErrorDialogState that carries only a site and a location id. Tests pass
     * "0", "" or null as the location to see how each builder handles a missing location.
     */
    private fun settings(site: String, location: String?) = object : ErrorDialogState {
        override val siteId = site
        override val locationId = location
    }

    private val studio = settings("123", "4")
    /**
     * Location "0" counts as no location: the enrollments built from it have no LocationIDs
     * element.
     */
    private val noLocation = settings("123", "0")
    /**
     * Locale.US keeps parsing independent of the device locale. Parsed dates fall at local
     * midnight, which is why the session times test expects T00:00:00.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val start = day.parse("2024-03-01")!!
    private val end = day.parse("2024-03-31")!!

    private fun assertFilled(xml: String) {
        // A leftover "{Name}" or "{a.b}" token means a template placeholder was never replaced.
        // The xml is the assertion message, so a failure prints the whole document.
        assertFalse(xml, Regex("\\{\\w[\\w.]*\\}").containsMatchIn(xml))
        // Every message must carry a site id: either the settings' 123 or the 77 that some tests
        // pass as another site.
        assertTrue(xml, xml.contains("<int>123</int>") || xml.contains("<int>77</int>"))
    }

    @Test
    fun getClientsAsksForTheSiteAndTheCardOnlyWhenWanted() {
        val withCard = SoapMessageBuilder.buildGetClients(studio, ClientsParam(true, null))
        // The second argument "77" replaces the settings' site id, and false leaves out the credit
        // card field request.
        val otherSite = SoapMessageBuilder.buildGetClients(studio, ClientsParam(false, "77"))

        assertFilled(withCard)
        assertTrue(withCard.contains("<string>Clients.ClientCreditCard</string>"))
        // This match includes the exact tab indentation inside SiteIDs.
        assertTrue(withCard.contains("<SiteIDs>\n\t\t\t\t\t\t<int>123</int>"))
        assertFilled(otherSite)
        assertFalse(otherSite.contains("Clients.ClientCreditCard"))
        assertTrue(otherSite.contains("<int>77</int>"))
    }

    @Test
    fun locationAndProgramIdsAreSentOnlyWhenGiven() {
        val enrollments = SoapMessageBuilder.buildGetEnrollments(studio, EnrollmentsParam(start, "5, 6"))
        assertFilled(enrollments)
        // LocationIDs has a newline right after its opening tag while ProgramIDs does not. "5, 6"
        // is split at the comma and each trimmed id gets its own int element.
        assertTrue(enrollments.contains("<LocationIDs>\n<int>4</int>\n</LocationIDs>"))
        assertTrue(enrollments.contains("<ProgramIDs><int>5</int>\n<int>6</int>\n</ProgramIDs>"))
        // EndDate is one year after the given start: 2024-03-01 becomes 2025-03-01.
        assertTrue(enrollments.contains("<EndDate>2025-03-01</EndDate>"))

        // An empty program string leaves out ProgramIDs, just as location "0" leaves out
        // LocationIDs.
        val plain = SoapMessageBuilder.buildGetEnrollments(noLocation, EnrollmentsParam(start, ""))
        assertFilled(plain)
        assertFalse(plain.contains("LocationIDs") || plain.contains("ProgramIDs"))

        // A null location also leaves out LocationIDs.
        val sessions = SoapMessageBuilder.buildGetActiveSessionTimes(settings("123", null),
            SoapMessageBuilder.SessionTimesParam(9, start, end))
        assertFilled(sessions)
        assertFalse(sessions.contains("LocationIDs"))
        assertTrue(sessions.contains("<StartTime>2024-03-01T00:00:00</StartTime>"))
    }

    @Test
    fun classesNarrowByDescriptionClassAndProgramOnlyWhenGiven() {
        // This seven-argument form yields Basic detail and hides canceled classes. It sends no
        // LocationIDs even though the settings have location 4.
        val narrowed = SoapMessageBuilder.buildGetClasses(studio, ClassesParam(11, 22, false, start, end, "3", true))
        assertFilled(narrowed)
        assertTrue(narrowed.contains("<ClassDescriptionIDs>\n<int>11</int>"))
        assertTrue(narrowed.contains("<ClassIDs>\n<int>22</int>"))
        assertTrue(narrowed.contains("<ProgramIDs><int>3</int>"))
        assertTrue(narrowed.contains("<XMLDetail>Basic</XMLDetail>"))
        assertTrue(narrowed.contains("<HideCanceledClasses>true</HideCanceledClasses>"))
        assertFalse(narrowed.contains("LocationIDs"))
        assertFalse(SoapMessageBuilder.buildGetClasses(studio, ClassesParam(11, 22, false, start, end, "", true)).contains("ProgramIDs"))

        // The four-argument form yields Full detail and includes the settings' location, with no
        // description, class or program filter.
        val all = SoapMessageBuilder.buildGetClasses(studio, ClassesParam(null, start, end, false))
        assertFilled(all)
        assertTrue(all.contains("<LocationIDs>"))
        assertTrue(all.contains("<XMLDetail>Full</XMLDetail>"))
        assertFalse(all.contains("ClassDescriptionIDs") || all.contains("ClassIDs") || all.contains("ProgramIDs"))
    }

    @Test
    fun staffFiltersAndStaffIdsAreSentOnlyWhenGiven() {
        // The output lists StaffViewable after the requested AppointmentInstructor, although the
        // caller never passed it.
        val filtered = SoapMessageBuilder.buildGetStaff(studio, StaffParam(start, arrayOf("AppointmentInstructor")))
        assertFilled(filtered)
        assertTrue(filtered.contains("<Filters>\n<StaffFilter>AppointmentInstructor</StaffFilter>\n<StaffFilter>StaffViewable</StaffFilter>\n</Filters>"))
        assertTrue(filtered.contains("<LocationID>4</LocationID>"))

        // An empty location string drops LocationID, and a null filter array drops the whole
        // Filters element.
        val unfiltered = SoapMessageBuilder.buildGetStaff(settings("123", ""), StaffParam(start, null))
        assertFilled(unfiltered)
        assertFalse(unfiltered.contains("Filters") || unfiltered.contains("LocationID"))

        val items = SoapMessageBuilder.buildGetBookableItems(studio, BookableItemsParam(8, listOf(Staff(31L), Staff(32L)), start, end))
        assertFilled(items)
        // Each Staff id goes into its own long element, with newlines inside the element.
        assertTrue(items.contains("<StaffIDs><long>\n31\n</long>\n<long>\n32\n</long>\n</StaffIDs>"))
        // A null staff list leaves out StaffIDs entirely.
        assertFalse(SoapMessageBuilder.buildGetBookableItems(studio, BookableItemsParam(8, null, start, end)).contains("StaffIDs"))
    }

    @Test
    fun aClientIsAddedOrUpdatedWithOnlyTheChangedFieldsAndTheGivenCardFields() {
        val client = Client().apply {
            id = ClientId("100015")
            uniqueId = SubscriberClientId("55")
            firstName = "Ann"
            clientCreditCard = ClientCreditCard().apply {
                lastFour = "4242"
                cardHolder = "Ann & Bo"
            }
        }
        // linkedMapOf keeps the insertion order. FirstName matches the client's current value,
        // LastName is a change that needs escaping, and the empty ClientCreditCard value asks for
        // the client's card fields. HomeLocation gets wrapped in an ID element.
        val fields = linkedMapOf("FirstName" to "Ann", "LastName" to "O'Neil", "ClientCreditCard" to "", "HomeLocation" to "4")
        // A non-null client turns the request into an Update keyed by the client's id.
        val update = SoapMessageBuilder.buildAddOrUpdateClients(studio, AddOrUpdateClientParam(client, fields))

        assertFilled(update)
        assertTrue(update.contains("<UpdateAction>Update</UpdateAction>"))
        assertTrue(update.contains("<ID>100015</ID>"))
        // FirstName is left out because the given value equals the client's current first name.
        assertFalse(update.contains("<FirstName>"))
        assertTrue(update.contains("<LastName>O&apos;Neil</LastName>"))
        // Only the card fields the client has set are written: lastFour as CardNumber, and
        // cardHolder with & escaped. Unset fields such as ExpMonth and City are absent.
        assertTrue(update.contains("<ClientCreditCard><CardNumber>4242</CardNumber>\n<CardHolder>Ann &amp; Bo</CardHolder>\n</ClientCreditCard>"))
        assertFalse(update.contains("<ExpMonth>") || update.contains("<City>"))
        assertTrue(update.contains("<HomeLocation><ID>4</ID>\n</HomeLocation>"))

        // A null client gives AddNew, and each field is written as given, since there is no
        // current value to compare with.
        val added = SoapMessageBuilder.buildAddOrUpdateClients(studio, AddOrUpdateClientParam(null, mapOf("FirstName" to "Cy")))
        assertTrue(added.contains("<UpdateAction>AddNew</UpdateAction>"))
        assertTrue(added.contains("<FirstName>Cy</FirstName>"))
    }

    @Test
    fun bookingCallsFillTheirIdsAndASiteOfTheirOwnDropsTheLocation() {
        // Class ids are written back to back with no newlines, unlike the other id lists. The two
        // booleans fill Waitlist and SendEmail in that order.
        val booking = SoapMessageBuilder.buildAddClientsToClasses(studio, AddClientsToClassesParam(arrayOf(1, 2), true, false))
        assertFilled(booking)
        assertTrue(booking.contains("<ClassIDs><int>1</int><int>2</int></ClassIDs>"))
        assertTrue(booking.contains("<Waitlist>true</Waitlist>") && booking.contains("<SendEmail>false</SendEmail>"))

        // The 77L site replaces the settings' site, so 123 never appears and assertFilled passes
        // only through 77. With both flags true, Execute is latecancel.
        val cancel = SoapMessageBuilder.buildAddOrUpdateAppointments(studio, AddOrUpdateAppointmentsParam(9, 77L, true, true))
        assertFilled(cancel)
        assertTrue(cancel.contains("<ID>9</ID>") && cancel.contains("<Execute>latecancel</Execute>"))
        assertFalse(cancel.contains("<int>123</int>"))

        // The second id of "7,8" is sent under @typegroup1.
        val types = SoapMessageBuilder.buildFunctionDataSessionTypes(studio, SessionTypeFilterParam("7,8"))
        assertFilled(types)
        assertTrue(types.contains("<ParamName>@typegroup1</ParamName>\n\t<ParamValue>8</ParamValue>"))
        // The remaining builders are only checked for filled placeholders and a site id.
        for (xml in listOf(
            SoapMessageBuilder.buildGetClassSchedules(studio, SoapMessageBuilder.ClassScheduleParam(5, start, end)),
            SoapMessageBuilder.buildGetClientSchedule(studio, SoapMessageBuilder.DateRangeParam(start, end)),
            SoapMessageBuilder.buildUpdateClientVisits(studio, 41L),
            SoapMessageBuilder.buildGetClientAccountBalances(studio),
            SoapMessageBuilder.buildGetClientReferralTypes(studio),
            SoapMessageBuilder.buildGetRequiredClientFields(studio),
            SoapMessageBuilder.buildGetLocations(studio),
            SoapMessageBuilder.buildStudioBillingInfoRequired(studio)
        )) assertFilled(xml)
    }
}
