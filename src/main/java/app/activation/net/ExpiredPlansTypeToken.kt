/*
 * Gson type token describing the product list body.
 */
package app.activation.net

import app.activation.model.ProductDetails
import com.google.gson.reflect.TypeToken

class ExpiredPlansTypeToken : TypeToken<ArrayList<ProductDetails>>()
