/*
 * Settings page whose rows open the user agreement and privacy policy in PolicyActivity or open
 * AboutToolActivity, and whose back arrow finishes the hosting activity. onCreateView inflates the
 * binding and onViewCreated then calls initView, which sets the title and attaches each click
 * listener.
 */
package com.tools.box.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tools.box.base.BaseFragment
import com.tools.box.databinding.FragmentSettingToolBinding
import com.tools.box.setting.AboutToolActivity
import com.tools.box.setting.PolicyActivity

class SettingToolFragment : BaseFragment() {
    companion object {
        /**
         * This is a getter, not a stored value, so each read builds a new SettingToolFragment.
         */
        val instance: SettingToolFragment
            get() = SettingToolFragment()
    }

    var bindingF: FragmentSettingToolBinding? = null
    /**
     * Non-null only after onCreateView has run; reading it earlier throws.
     */
    val binding get() = bindingF!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingF = FragmentSettingToolBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners need the binding, which onCreateView has filled before this call.
        initView(view)
    }

    override fun initView(view: View) {
        binding.includeTitle.titleTv.setText("设置")
        binding.includeTitle.backIv.setOnClickListener {
            // Back leaves the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }
        binding.userTv.setOnClickListener {
            // Uses the same title and address as the dialog's user-agreement link, so both entries
            // open the same page.
            val intent = Intent(requireActivity(), PolicyActivity::class.java)
            intent.putExtra(PolicyActivity.TITLE, "用户协议")
            intent.putExtra(PolicyActivity.CONTENT, "https://www.toolbox.example/agreement/user.html")
            requireActivity().startActivity(intent)
        }
        binding.provcyTv.setOnClickListener {
            val intent = Intent(requireActivity(), PolicyActivity::class.java)
            intent.putExtra(PolicyActivity.TITLE, "隐私政策")
            intent.putExtra(PolicyActivity.CONTENT, "https://www.toolbox.example/agreement/privacy.html")
            requireActivity().startActivity(intent)
        }
        binding.aboutTv.setOnClickListener {
            val intent = Intent(requireActivity(), AboutToolActivity::class.java)
            requireActivity().startActivity(intent)
        }
    }
}
