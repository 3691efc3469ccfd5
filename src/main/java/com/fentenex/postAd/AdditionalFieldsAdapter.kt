/*
 * Shows a list of Definition objects as form rows in a RecyclerView, one row per definition, and
 * picks each row's layout and holder from the definition's type: title, tri-state yes/no selector,
 * free input, or a tappable list field. The holders write edits straight back into the shared
 * definitions list (rowValue, boolValueAsString, selection flags), so that list holds the form's
 * state. The base ViewHolder.bind wires the checkbox and text field that most layouts share, and
 * each subclass calls it first before binding its own widgets. Taps on list fields and suggestion
 * icons go out through the two constructor callbacks, and selector captions are looked up through
 * the optional ResourcesDao.
 */
package com.fentenex.postAd

import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fentenex.R
import com.fentenex.common.TextChangeWatcher
import com.fentenex.dao.ResourcesDao
import com.fentenex.domain.Definition
import com.fentenex.domain.Values
import com.fentenex.functions.Functions
import it.beppi.tristatetogglebutton_library.TriStateToggleButton
import it.beppi.tristatetogglebutton_library.TriStateToggleButton.ToggleStatus

/**
 * The definitions list is read and changed in place by every holder, so it must be the same list
 * the caller reads the form values from. The callbacks receive the tapped Definition, and
 * definitionClickListener also receives its adapter position.
 */
class AdditionalFieldsAdapter(
    private val definitions: ArrayList<Definition>,
    private val suggestDefinition: (Definition) -> Unit,
    private val definitionClickListener: (Definition, Int) -> Unit,
    private val resourcesDao: ResourcesDao? = null
) : RecyclerView.Adapter<AdditionalFieldsAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return definitions.size
    }

    /**
     * These constants are the values of Definition.type that getItemViewType returns directly as
     * RecyclerView view types.
     */
    companion object {
        const val VIEW_TYPE_TITLE = -10
        const val VIEW_TYPE_0 = 0
        const val VIEW_TYPE_1 = 1
        const val VIEW_TYPE_2 = 2
        const val VIEW_TYPE_3 = 3
        const val VIEW_TYPE_4 = 4

    }

    /**
     * Type 2 gets the selector layout, type 4 the list layout, and type 3 and every other value
     * (0, 1, or -1 for a null type) share the input layout and InputViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder
        when (viewType) {
            VIEW_TYPE_TITLE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.additional_field_title, parent, false)
                viewHolder = TitleViewHolder(view)
            }
            VIEW_TYPE_2 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.additional_field_type_3, parent, false)
                viewHolder = SelectorViewHolder(view)
            }
            VIEW_TYPE_3 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.additional_field_type_0, parent, false)
                viewHolder = InputViewHolder(view)
            }
            VIEW_TYPE_4 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.additional_field_type_4, parent, false)
                viewHolder = ListViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.additional_field_type_0, parent, false)
                viewHolder = InputViewHolder(view)
            }

        }
        return viewHolder


    }


    /**
     * The definition is read at the holder's current adapter position, not at the position
     * argument.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val adapterPosition = holder.adapterPosition
        holder.bind(definitions[adapterPosition])
    }

    /**
     * A null type becomes -1, which onCreateViewHolder sends to the input row through its else
     * branch.
     */
    override fun getItemViewType(position: Int): Int {
        return definitions[position].type ?: -1
    }

    abstract inner class ViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {

        protected val editText: TextInputEditText? = rowView.findViewById(R.id.etProperty)
        protected val checkBox: CheckBox? = rowView.findViewById(R.id.checkbox)
        private val textInputLayout: TextInputLayout? = rowView.findViewById(R.id.etPropertyInputLayout)
        /**
         * This holds the watcher added on the last bind, so a recycled holder can detach it before
         * adding a new one.
         */
        private var textWatcher: TextChangeWatcher? = null


        open fun bind(definition: Definition) {
            // Checking the box only opens the field. The box is switched back off here and becomes
            // checked only when the watcher sees non-empty text. Unchecking clears the text, the
            // value selections and, if there are any, the whole child subtree.
            checkBox?.setOnClickListener {

                val isChecked = checkBox.isChecked
                if (!isChecked) {
                    editText?.setText(null)
                    editText?.clearFocus()
                    clearValuesSelections(definition.values)
                    if (!definition.children.isNullOrEmpty())
                        clearChildSelections(definition)
                } else {
                    editText?.performClick()
                    editText?.requestFocus()
                    checkBox.isChecked = false

                }
            }


            // Without this removal, each bind would add another watcher to the same recycled
            // field, and every keystroke would run once for each past bind.
            textWatcher?.let { editText?.removeTextChangedListener(it) }
            val newWatcher = object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val watcher = this
                    // The watcher looks up the row at the holder's position when the text changes,
                    // not the definition captured at bind time.
                    definitions[adapterPosition].run {
                        // Only an explicit false skips formatting, so a null isFormatted goes
                        // through the amount branch.
                        if (isFormatted == false) {
                            rowValue = s.toString()
                        } else {
                            // Commas are removed before parsing, so typing "1,234" parses as 1234
                            // and stores "1234" as rowValue.
                            val rowVal = s.toString().replace(",", "")
                            // This early return also skips the checkbox update at the end, so the
                            // checkbox keeps its previous state when the field is cleared.
                            if (rowVal.isEmpty()) {
                                rowValue = editText?.text.toString()
                                return
                            }
                            val amount = rowVal.toLongOrNull()
                            if (amount == null) {
                                // Text that is not a whole number is stored as typed.
                                rowValue = s.toString()
                            } else {
                                // Reformat the amount without re-triggering this watcher
                                editText?.removeTextChangedListener(watcher)
                                editText?.setText(Functions.getFormattedAmount(amount))
                                rowValue = rowVal
                                editText?.addTextChangedListener(watcher)
                                // Replacing the text would reset the cursor, so it is moved back
                                // to the end for further typing.
                                editText?.setSelection(editText?.text!!.length)
                            }
                        }

                        // The checkbox mirrors whether the field holds text.
                        checkBox?.isChecked = s.isNotEmpty()

                    }

                }

            }
            textWatcher = newWatcher
            editText?.addTextChangedListener(newWatcher)


            // This runs after the watcher is attached, so restoring the stored value passes
            // through the watcher, which stores it again (reformatted if it is a whole number) and
            // sets the checkbox.
            editText?.setText(definition.rowValue)
            val unit: String = if (definition.unit.isNullOrEmpty()) {
                ""
            } else " (${definition.unit})"

            // A definition named "Area" with unit "m2" gets the hint "Area (m2)". An empty or null
            // unit adds nothing.
            val hint = definition.name + unit
            textInputLayout?.hint=hint
        }

        protected fun clearValuesSelections(values: ArrayList<Values>?) {
            values?.forEach { it.isSelected = false }

        }

        /**
         * This resets the definition itself, then each child's value, values list and selected
         * parent value. It redraws each child row and recurses into the grandchildren, so the
         * whole subtree below is emptied. The payload is not read by a payload-aware bind here, so
         * each notified row gets a full bind.
         */
        protected fun clearChildSelections(definition: Definition) {
            definition.run {
                isSelected = false
                rowValue = null
                childId = null
                values?.forEach { it.isSelected = false }
                if (!children.isNullOrEmpty()) {
                    children?.forEach { childDefinition ->
                        childDefinition.run {
                            rowValue = null
                            values = null
                            selectedParentValueId = null
                            val position = definitions.indexOf(childDefinition)
                            notifyItemChanged(position, childDefinition)

                        }
                        if (!childDefinition.children.isNullOrEmpty())
                            clearChildSelections(
                                childDefinition
                            )
                    }
                }

            }
        }

        fun setSelectedParentValueIdToChild(parentDefinition: Definition) {
            definitions.forEach {
                if (it.parentId == parentDefinition.defID)
                    it.selectedParentValueId
            }
        }


    }

    /**
     * This is a row whose value is picked elsewhere: tapping the field hands the definition and
     * position to the adapter's click callback instead of typing.
     */
    inner class ListViewHolder(private val rowView: View) : ViewHolder(rowView) {
        /**
         * This ImageView shares its name with the adapter's suggestDefinition callback, which is
         * why the click handler below reaches the callback through this@AdditionalFieldsAdapter.
         */
        private val suggestDefinition = rowView.findViewById<ImageView>(R.id.suggestDefinition)
        override fun bind(definition: Definition) {
            super.bind(definition)
            // A child field whose parent value is not chosen yet is dimmed to 40% opacity. Any
            // other row is shown at full opacity.
            if (definition.selectedParentValueId == null && definition.isChildren == true) {
                rowView.alpha = 0.4f
            } else rowView.alpha = 1f

            suggestDefinition?.setOnClickListener {
                this@AdditionalFieldsAdapter.suggestDefinition.invoke(definition)

            }
            editText?.setOnClickListener {
                this@AdditionalFieldsAdapter.definitionClickListener.invoke(
                    definition,
                    adapterPosition
                )
            }

        }


    }

    /**
     * This shows a three-state yes/no/any toggle. The state is stored in rowValue as
     * "yes"/"no"/null and in boolValueAsString as "true"/"false"/null.
     */
    inner class SelectorViewHolder(private val rowView: View) : ViewHolder(rowView) {
        val tvSwitchText = rowView.findViewById<AppCompatTextView>(R.id.tvSwitchText)
        private val switch = rowView.findViewById<TriStateToggleButton>(R.id.propertySwitch)
        private val tvPropertyName = rowView.findViewById<AppCompatTextView>(R.id.tvPropertyName)


        override fun bind(definition: Definition) {
            super.bind(definition)

            switch?.also {
                // The caption keys are "appYes", "mobAppNo" and "mobAppAny". When resourcesDao is
                // null, the caption is set to null.
                it.setOnToggleChanged(object : TriStateToggleButton.OnToggleChanged {
                    override fun onToggle(
                        status: ToggleStatus,
                        booleanToggleStatus: Boolean,
                        toggleIntValue: Int
                    ) {
                        if (status == ToggleStatus.on) {
                            definition.run {
                                rowValue = "yes"
                                boolValueAsString = "true"
                            }
                            tvSwitchText?.text = this@AdditionalFieldsAdapter.resourcesDao?.run {
                                getResourceValue("appYes")
                            }

                        } else if (status == ToggleStatus.off) {
                            definition.run {
                                rowValue = "no"
                                boolValueAsString = "false"
                            }
                            tvSwitchText?.text = this@AdditionalFieldsAdapter.resourcesDao?.run {
                                getResourceValue("mobAppNo")
                            }
                        } else {
                            definition.run {
                                rowValue = null
                                boolValueAsString = null
                            }
                            tvSwitchText?.text = this@AdditionalFieldsAdapter.resourcesDao?.run {
                                getResourceValue("mobAppAny")
                            }

                        }
                    }
                })
            }

            // Restoring the switch from rowValue: blank or null gives the middle state, and "yes"
            // in any case gives on. Any other text, such as "no" or "maybe", gives off.
            // boolValueAsString is brought back in line with the restored state.
            if (definition.rowValue.isNullOrBlank()) {
                switch?.toggleStatus = ToggleStatus.mid
                tvSwitchText?.text = this@AdditionalFieldsAdapter.resourcesDao?.run {
                    getResourceValue("mobAppAny")
                }
                definition.boolValueAsString = null

            } else {
                if (definition.rowValue?.lowercase() == "yes") {
                    switch?.toggleStatus = ToggleStatus.on
                    tvSwitchText?.text = this@AdditionalFieldsAdapter.resourcesDao?.run {
                        getResourceValue("appYes")
                    }
                    definition.boolValueAsString = "true"

                } else {
                    switch?.toggleStatus = ToggleStatus.off
                    tvSwitchText?.text = this@AdditionalFieldsAdapter.resourcesDao?.run {
                        getResourceValue("mobAppNo")
                    }
                    definition.boolValueAsString = "false"
                }


            }
            tvPropertyName?.text = definition.name

        }

    }


    /**
     * The keyboard type follows the view type: type 1 gets plain text, and type 3 gets signed
     * decimal numbers. Everything else routed here (0, -1, unknown) gets unsigned whole numbers.
     */
    inner class InputViewHolder(private val rowView: View) : ViewHolder(rowView) {
        override fun bind(definition: Definition) {
            super.bind(definition)

            if (itemViewType == VIEW_TYPE_1) {
                editText?.inputType = InputType.TYPE_CLASS_TEXT
            } else if (itemViewType == VIEW_TYPE_3) {
                editText?.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            } else {
                editText?.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }


    }

    /**
     * A title row shows only the definition name. It still calls the base bind, which does nothing
     * for widgets its layout lacks.
     */
    inner class TitleViewHolder(private val rowView: View) : ViewHolder(rowView) {
        private val tvTitle: AppCompatTextView? = rowView.findViewById(R.id.tvTitle)

        override fun bind(definition: Definition) {
            super.bind(definition)

            tvTitle?.text = definition.name

        }


    }
}
