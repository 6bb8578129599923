package com.dalvevan.roku.remote.ui

import com.dalvevan.roku.remote.databinding.FragmentMirrorBinding
import fragmentbase.BaseBindingFragment

/** The Mirror page (fragment_mirror). */
class MirrorFragment : BaseBindingFragment<FragmentMirrorBinding>()
