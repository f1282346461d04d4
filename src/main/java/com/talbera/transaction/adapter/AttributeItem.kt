/*
 * Binds a SpecBean into an attribute row: createBinding inflates ItemAttributeBinding and keeps
 * it, and onUpdateViews then writes the spec name and loads the spec picture into it.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemAttributeBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.load
import com.talbera.transaction.bean.SpecBean

class AttributeItem : AdapterItem2<SpecBean> {

    /**
     * lateinit, so createBinding must run before onUpdateViews or getRootView, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemAttributeBinding
    override fun onSetViews() {

    }

    override fun onUpdateViews(model: SpecBean?, position: Int) {
        // A null model returns before any view is touched, so the row keeps its previous content.
        model ?: return
        binding.run {
            tvAttributeName.text = model.specName
            // ic_image_lose is passed as the placeholder resource for the spec picture.
            ivAttributeIcon.load(url = model.specPicUrl, placeHolderResId = R.mipmap.ic_image_lose,)
        }

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemAttributeBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {
    }

}
