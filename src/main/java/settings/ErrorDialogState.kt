package settings

/** The site and location that a SOAP request is made for. */
interface ErrorDialogState {
    val siteId: String
    val locationId: String?
}
