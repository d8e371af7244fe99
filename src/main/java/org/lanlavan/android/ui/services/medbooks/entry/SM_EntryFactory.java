/*
 * Builds the ordered row list for the medbooks screen from the fetched price items, driven by two
 * flags: new versus prolong and food versus industry. createEntries rebuilds every row and keeps
 * the result in last, and checkItem then mutates that same list in place. After either call, the
 * total of required items plus ticked additional items is recomputed and written into the button
 * row, whose index getTotalPosition reports. The setters only change the flags; the change shows
 * up on the next createEntries call.
 */
package org.lanlavan.android.ui.services.medbooks.entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.lanlavan.android.MMApp;
import org.lanlavan.android.R;
import org.lanlavan.android.net.response.LMKPriceResponseItem;

public class SM_EntryFactory {

	/**
	 * Held by reference. An empty list yields only the fixed rows, with a total of 0.
	 */
	private List<LMKPriceResponseItem> items;
	/**
	 * Null until createEntries first runs. checkItem, the two cost methods and getTotalPosition
	 * all read it and do nothing before then.
	 */
	private List<SM_EntryBase> last;
	private int totalCost;
	/**
	 * true means new and food, which is the left side of each switcher row.
	 */
	private boolean switchNew = true;
	private boolean switchFood = true;

	public static SM_EntryFactory createFactory(List<LMKPriceResponseItem> items) {
		SM_EntryFactory factory = new SM_EntryFactory();
		factory.items = items;
		return factory;
	}

	public static SM_EntryFactory createFactory(List<LMKPriceResponseItem> items,
												boolean switchNew,
												boolean switchFood) {
		SM_EntryFactory factory = new SM_EntryFactory();
		factory.items = items;
		factory.switchNew = switchNew;
		factory.switchFood = switchFood;
		return factory;
	}

	public void setSwitchNew(boolean switchNew) {
		this.switchNew = switchNew;
	}

	public void setSwitchFood(boolean switchFood) {
		this.switchFood = switchFood;
	}

	/**
	 * position must index into last. A row that is not an additional item only triggers a recount.
	 * Returns the same list instance, or null before createEntries has run.
	 */
	public List<SM_EntryBase> checkItem(int position, boolean check) {
		if (null != last) {
			SM_EntryBase entry = last.get(position);
			if (entry.getViewType() == SM_Types.TYPE_ADDITIONAL) {
				((SM_EntryAdditionalItem) entry).check = check;
			}
			calcTotalCost();
			updateTotalCostEntry();
		}
		return last;
	}

	/**
	 * Сгенерировать и получить список ячеек
	 */
	public List<SM_EntryBase> createEntries() {
		// Row order is: discount, heading, new/prolong switcher, heading, food/industry switcher,
		// required block (new mode only), heading, additional items, button. For new and food with
		// 2 required and 3 additional items that is 12 rows, with the button at index 11.
		List<SM_EntryBase> result = new ArrayList<>();
		// 1 дисконт
		result.add(new SM_EntryDiscount());
		// 2 что Вам нужно
		result.add(new SM_EntryText(getString(R.string.medbooks_need)));
		// 3 переключатель
		result.add(new SM_EntrySwitcher(getString(R.string.medbooks_new), getString(R.string.medbooks_prolong), switchNew, true));
		// 4 какая книжка
		result.add(new SM_EntryText(MMApp.Companion.getApp().getApplicationContext().getString(R.string.medbooks_which)));
		// 5 переключатель пищевая / промышленная
		result.add(new SM_EntrySwitcher(getString(R.string.medbooks_food), getString(R.string.medbooks_industry), switchFood, false));
		// 6 необходимые услуги
		if (switchNew) {
			result.add(new SM_EntryText(getString(R.string.required_services)));
			List<SM_EntryBase> necessary = new ArrayList<>();
			for (LMKPriceResponseItem item : items) {
				// Required items depend only on the food/industry flag and appear only in new
				// mode; prolong mode has no required block.
				if ((switchFood && item.is_new_food_required) || (!switchFood && item.is_new_industry_required)) {
					necessary.add(new SM_EntryRequiredItem(item));
				}
			}
			// Sorts by sort_priority in descending order, so priorities 1, 5, 3 become 5, 3, 1.
			// Collections.sort is stable, so ties keep price-list order.
			Collections.sort(necessary, new Comparator<SM_EntryBase>() {
				@Override public int compare(SM_EntryBase lhs, SM_EntryBase rhs) {
					SM_EntryRequiredItem lhsItem = (SM_EntryRequiredItem) lhs;
					SM_EntryRequiredItem rhsItem = (SM_EntryRequiredItem) rhs;
					if (lhsItem.item.sort_priority < rhsItem.item.sort_priority) {
						return 1;
					}
					if (lhsItem.item.sort_priority == rhsItem.item.sort_priority) {
						return 0;
					}
					return -1;
				}
			});
			result.addAll(necessary);
		}
		// 7 дополнительные услуги
		result.add(new SM_EntryText(getString(R.string.additional_services)));
		List<SM_EntryBase> additional = new ArrayList<>();
		for (LMKPriceResponseItem item : items) {
			if (switchNew) {
				// In new mode an item is additional when it is usable for new cases but not
				// required for the chosen type, and it starts unticked.
				if ((switchFood && !item.is_new_food_required && item.isUseCaseNew()) || (!switchFood && !item.is_new_industry_required && item.isUseCaseNew())) {
					additional.add(new SM_EntryAdditionalItem(item, false));
				}
			} else {
				// In prolong mode every item usable for prolongation is offered, pre-ticked by its
				// food or industry default flag. Each rebuild creates fresh rows, so ticks made by
				// the user are reset when a switch flips.
				if (switchFood && item.isUseCaseProlong()) {
					additional.add(new SM_EntryAdditionalItem(item, item.is_food_prolong_default));
				} else if (!switchFood && item.isUseCaseProlong()) {
					additional.add(new SM_EntryAdditionalItem(item, item.is_industry_prolong_default));
				}
			}
		}
		Collections.sort(additional, new Comparator<SM_EntryBase>() {
			@Override public int compare(SM_EntryBase lhs, SM_EntryBase rhs) {
				SM_EntryAdditionalItem lhsItem = (SM_EntryAdditionalItem) lhs;
				SM_EntryAdditionalItem rhsItem = (SM_EntryAdditionalItem) rhs;
				if (lhsItem.item.sort_priority < rhsItem.item.sort_priority) {
					return 1;
				}
				if (lhsItem.item.sort_priority == rhsItem.item.sort_priority) {
					return 0;
				}
				return -1;
			}
		});
		result.addAll(additional);
		// 8 кнопка
		result.add(new SM_EntryButton());
		// last must be set before the two cost steps, which read it.
		last = result;
		calcTotalCost();
		updateTotalCostEntry();
		return result;
	}

	/**
	 * Required rows always count, and additional rows count only when ticked. Each row uses
	 * discount_cost unless that is 0, then main_cost: items priced 1000/800 and 500/0 give 800 +
	 * 500 = 1300.
	 */
	private void calcTotalCost() {
		if (null != last) {
			totalCost = 0;
			for (SM_EntryBase entry : last) {
				LMKPriceResponseItem item = null;
				if (entry.getViewType() == SM_Types.TYPE_REQUIRED) {
					item = ((SM_EntryRequiredItem) entry).item;
				} else if (entry.getViewType() == SM_Types.TYPE_ADDITIONAL) {
					SM_EntryAdditionalItem additional = ((SM_EntryAdditionalItem) entry);
					if (additional.check) {
						item = additional.item;
					}
				}
				if (null != item) {
					int price = 0;
					if (item.discount_cost != 0) {
						price = item.discount_cost;
					} else {
						price = item.main_cost;
					}
					totalCost += price;
				}
			}
		}
	}

	/**
	 * Rewrites the button's text and price from totalCost, so it must run after calcTotalCost.
	 */
	private void updateTotalCostEntry() {
		if (null != last) {
			for (SM_EntryBase entry : last) {
				if (entry.getViewType() == SM_Types.TYPE_BUTTON) {
					SM_EntryButton buttonEntry = (SM_EntryButton) entry;
					buttonEntry.text = getString(R.string.make_appointment) + ", " + totalCost + "\u20BD";
					buttonEntry.price = totalCost;
				}
			}
		}
	}

	/**
	 * Index of the first button row. createEntries puts the button last, so this is size minus
	 * one, e.g. 8 for prolong with 3 additional items. Returns 0 when last is null or holds no
	 * button.
	 */
	public int getTotalPosition() {
		if (null != last) {
			int position = 0;
			for (SM_EntryBase entry : last) {
				if (entry.getViewType() == SM_Types.TYPE_BUTTON) {
					return position;
				} else {
					position++;
				}
			}
		}
		return 0;
	}

	/**
	 * Resolves strings through the application context, so it needs no screen reference.
	 */
	public String getString(int resId) {
		return MMApp.Companion.getApp().getApplicationContext().getString(resId);
	}

}
