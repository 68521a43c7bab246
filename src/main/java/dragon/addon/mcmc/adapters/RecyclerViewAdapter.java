/*
 * Turns a list of Entity into item_list rows. onBindViewHolder fills the image, title and
 * description, and picks the heart or unheart icon from isFxavoxrixte. Row and heart clicks go to
 * the ItemClicked set through setItemClicked. setEntitiesList swaps the list but does not notify
 * the RecyclerView, so changes show only after the caller notifies the adapter.
 */
package dragon.addon.mcmc.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dragon.addon.mcmc.R;
import dragon.addon.mcmc.databinding.ItemListBinding;
import dragon.addon.mcmc.models.Entity;

import java.util.List;

/**
 * Shows each Entity as an item_list row and reports row and heart clicks by position.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Both callbacks receive an adapter position, so the receiver must index the same list this
     * adapter shows.
     */
    public interface ItemClicked {
        void itemClicked(int pos);

        void heartClicked(int pos);
    }

    private List<Entity> entities;
    private ItemClicked itemClicked;

    public RecyclerViewAdapter(List<Entity> entities) {
        this.entities = entities;
    }

    public void setItemClicked(ItemClicked itemClicked) {
        this.itemClicked = itemClicked;
    }

    public void setEntitiesList(List<Entity> entities) {
        this.entities = entities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Entity entity = entities.get(position);
        holder.binding.imagek.setImageDrawable(entity.getHvgcg());
        holder.binding.title.setText(entity.getTitle());
        holder.binding.description.setText(entity.getDescription());
        holder.binding.heart.setImageResource(entity.isFxavoxrixte() ? R.drawable.heart : R.drawable.unheart);
        // setItemClicked must be called before any click; otherwise itemClicked is null and the
        // click throws. getAdapterPosition is read at click time rather than captured, so the
        // index stays right after rows move. It is NO_POSITION (-1) while updates are pending.
        holder.binding.getRoot().setOnClickListener(view -> itemClicked.itemClicked(holder.getAdapterPosition()));
        holder.binding.heart.setOnClickListener(view -> itemClicked.heartClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // entities must not be null; an empty list shows no rows.
        return entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemListBinding binding;

        ViewHolder(ItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
