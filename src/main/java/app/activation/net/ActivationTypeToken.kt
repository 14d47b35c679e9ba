/*
 * Subclass keeps ArrayList<ActivationRecord?> available to Gson at runtime.
 */
package app.activation.net

import app.activation.model.ActivationRecord
import com.google.gson.reflect.TypeToken

class ActivationTypeToken : TypeToken<ArrayList<ActivationRecord?>?>()
