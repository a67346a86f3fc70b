/*
 * Package-private callback that receives the JSON response when a transaction ends in error.
 */
package com.peldetor.fmeeting;

import org.json.JSONObject;

interface TransactionCallbackError {
    void error(final JSONObject response);
}
