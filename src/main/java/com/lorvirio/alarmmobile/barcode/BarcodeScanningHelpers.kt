package com.lorvirio.alarmmobile.barcode

object BarcodeScanningHelpers {

    /*
     * Checks whether the action field of the scanned string matches the given action.
     */
    fun isBarcodeAppAction(url: String, action: String) =
        action == getFieldByName(url, "action")

    /**
     * This returns the text after the first "name=" match. It returns null for null or empty
     * input, or when nothing matches. For "defender=X;action=login;pin=12", querying "action"
     * gives "login", and a value may itself contain "=".
     */
    fun getFieldByName(input: String?, queryName: String): String? {
        if (!input.isNullOrEmpty()) {
            /*
             * Extracts everything in the URL in a list of the following format:
             *
             * index - value
             * 0 = defender=EXAMPLE
             * 1 = b2bsecret=<secret>
             * 2 = sessionsecret=<secret>
             * 3 = action=login
             * 4 = pin=<pin>
             */
            val params = input.split(";".toRegex())

            // Trailing empty pieces are dropped, so "a=1;b=2;;" leaves ["a=1", "b=2"]. Empty
            // pieces at the start or in the middle stay.
            val trimmedParameters = params.asReversed()
                .dropWhile { it.isEmpty() }
                .reversed()

            for (parameter in trimmedParameters) {
                // The match includes the "=", so querying "pin" never matches "pincode=5".
                if (parameter.startsWith("$queryName=")) {
                    return parameter.substring(queryName.length + 1)
                }
            }
        }

        return null
    }
}
