/*
 * Gson type token for the renewal status list body.
 */
package app.activation.net

import app.activation.model.ProductStatus
import com.google.gson.reflect.TypeToken

class RenewTypeToken : TypeToken<List<ProductStatus?>?>()
