package app.consent

import com.google.gson.reflect.TypeToken
import com.manymods.newapp.interfaces.ContentM

import java.util.ArrayList

/**
 * Подсказывает gson-у, чтобы он понял нужный тип
 */
class ContentListToken : TypeToken<ArrayList<ContentM>>()
