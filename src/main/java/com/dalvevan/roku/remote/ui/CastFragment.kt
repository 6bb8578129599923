package com.dalvevan.roku.remote.ui

import com.dalvevan.roku.remote.databinding.FragmentCastBinding
import fragmentbase.BaseBindingFragment

/** The Cast page (fragment_cast). */
class CastFragment : BaseBindingFragment<FragmentCastBinding>()
