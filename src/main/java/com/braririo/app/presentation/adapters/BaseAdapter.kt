package com.braririo.app.presentation.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<VH : RecyclerView.ViewHolder>(protected val context: Context) : RecyclerView.Adapter<VH>()
